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
