package com.sk.weichat.view.exception;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes an empty-state view and puts it beside its target, in the target's place and size,
 * hidden until EmptyViewHelper shows it.
 */
public class EmptyViewFactory {
    private Context context;

    public EmptyViewFactory(Context context) {
        this.context = context;
    }

    public View create(int layoutId, View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        View emptyView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        emptyView.setVisibility(View.GONE);
        parent.addView(emptyView, parent.indexOfChild(target) + 1, target.getLayoutParams());
        return emptyView;
    }
}
