/*
 * Implements BaseModel with no members of its own.
 */
package com.velnolix.masterleague.profile;

import com.velnolix.masterleague.base.BaseModel;

public class ProfileBaseRepo implements BaseModel {
}
