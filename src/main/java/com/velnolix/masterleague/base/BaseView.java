package com.velnolix.masterleague.base;

/**
 * Marker for the view side of a presenter: every screen's view interface extends it.
 */
public interface BaseView {
}
