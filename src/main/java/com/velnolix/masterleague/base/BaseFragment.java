/*
 * Gives each fragment the same view set-up as BaseActivity. onCreateView inflates the layout,
 * binds views, makes the presenter from type argument 0, calls initView and returns the root.
 * Loading calls go to the host activity's single dialog, and the binding made in onCreateView is
 * released in onDestroyView.
 */
package com.velnolix.masterleague.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnolix.masterleague.R;
import com.velnolix.masterleague.device.StatusBarUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab and ranking fragments: layout, view binding, presenter from type argument 0,
 * the status-bar spacer and the host's loading indicator.
 */
public abstract class BaseFragment<P extends BasePresenter, V extends BaseView> extends Fragment {
    protected View rootView;
    protected P presenter;
    protected int requestCode = 200;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        presenter = (P) BasePresenter.createFor(this);
        initView();
        return rootView;
    }

    protected void initStatusView() {
        View statusView = rootView.findViewById(R.id.statusView);
        // Expects the layout to contain statusView. Call this from initView or later, once
        // rootView is set.
        statusView.getLayoutParams().height = StatusBarUtil.getStatusBarHeight();
    }

    /**
     * The host is cast to BaseActivity, so the fragment must sit in one.
     */
    public void showLoading() {
        ((BaseActivity) getActivity()).showLoading();
    }

    public void hideLoading() {
        // The host may already be gone when a late callback ends loading; nothing is done then.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    protected void openActivityForResult(Class<?> cls) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As in BaseActivity, only the result code and data are passed on, whichever request
        // produced them.
        handleActivityResult(resultCode, data);
    }

    protected void handleActivityResult(int resultCode, Intent data) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
