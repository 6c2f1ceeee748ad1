package com.sk.weichat.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId() as its view. loadData runs once the view exists (after the subclass's
 * onViewCreated); lazyLoad runs each time the page becomes visible to the user, whether it is a
 * page of a FragmentPagerAdapter (setUserVisibleHint) or a fragment that is simply shown, with
 * isFirstVisible true the first time for this view.
 */
public abstract class EasyFragment extends Fragment implements View.OnClickListener {
    protected CoreManager coreManager;
    private Bundle savedState;
    private boolean viewReady;
    private boolean firstVisible;

    protected abstract int getLayoutId();

    protected void loadData(Bundle savedInstanceState, boolean isViewCreated) {
    }

    protected void lazyLoad(Bundle savedInstanceState, boolean isFirstVisible) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        coreManager = new CoreManager(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        viewReady = true;
        firstVisible = true;
        loadData(savedInstanceState, true);
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewReady) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && viewReady) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        super.onDestroyView();
    }

    private void onVisible() {
        boolean first = firstVisible;
        firstVisible = false;
        lazyLoad(savedState, first);
    }

    protected View findViewById(int id) {
        return getView().findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }
}
