package com.sk.weichat.view.exception;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the empty layout in place of the target while the list inside the target has no rows,
 * and the target again once it has some. It checks after every layout pass.
 */
public abstract class EmptyViewHelper {
    private View target;
    private View emptyView;
    private RecyclerView list;

    public EmptyViewHelper(View target, EmptyViewFactory factory) {
        this.target = target;
        emptyView = factory.create(getEmptyLayoutId(), target);
        list = findList(target);
        target.getViewTreeObserver().addOnGlobalLayoutListener(this::update);
    }

    protected abstract int getEmptyLayoutId();

    private void update() {
        RecyclerView.Adapter adapter = list == null ? null : list.getAdapter();
        boolean empty = adapter != null && adapter.getItemCount() == 0;
        target.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
