package com.velnolix.masterleague.base;

/**
 * Marker for a repository; a presenter makes its model from its second type argument.
 */
public interface BaseModel {
}
