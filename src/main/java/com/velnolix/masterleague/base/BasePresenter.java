/*
 * Builds the presenter and model pair by reflection. The constructor makes the model from the
 * subclass's type argument 1, and createFor makes the presenter from a screen's type argument 0
 * and attaches that screen as its view. Both classes need public no-argument constructors, and any
 * reflection failure is rethrown as an IllegalStateException.
 */
package com.velnolix.masterleague.base;

import com.velnolix.masterleague.util.GenericUtils;

/**
 * Holds the screen and the repository. The model is made from type argument 1; the view stays set
 * after the screen is gone, so late callbacks can still call getView().
 */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected M model;
    private V view;

    @SuppressWarnings("unchecked")
    public BasePresenter() {
        try {
            model = (M) GenericUtils.getSuperclassTypeArgument(getClass(), 1).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The presenter of a screen, made from the screen's type argument 0 and attached to it; null
     * for a screen that names none.
     */
    @SuppressWarnings("unchecked")
    static BasePresenter createFor(Object screen) {
        Class presenterClass = GenericUtils.getSuperclassTypeArgument(screen.getClass(), 0);
        if (!BasePresenter.class.isAssignableFrom(presenterClass)) {
            return null;
        }
        try {
            BasePresenter presenter = (BasePresenter) presenterClass.newInstance();
            // The screen is cast to BaseView here, so any screen that names a presenter must
            // implement it.
            presenter.attachView((BaseView) screen);
            return presenter;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * Called when the screen is destroyed; the view stays set.
     */
    protected void onDetached() {
    }
}
