/*
 * An empty model class that only implements BaseModel.
 */
package com.velnolix.masterleague.model;

import com.velnolix.masterleague.base.BaseModel;

public class PlaceholderRepository implements BaseModel {
}
