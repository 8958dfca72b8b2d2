/*
 * A model with no members that only implements BaseModel.
 */
package com.velnolix.masterleague.model.home.collection;

import com.velnolix.masterleague.base.BaseModel;

public class EmptyCollectionRepository implements BaseModel {
}
