/*
 * ViewHolder with helpers that each look up a child of the row by id and set or read one property.
 * No view is cached, so every call searches itemView again. The id must exist in this row and name
 * a view of the type the helper assigns it to, or the call fails with a null or cast error.
 */
package com.view.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView view = itemView.findViewById(viewId);
        view.setImageResource(resId);
    }

    public void setText(@IdRes int viewId, String text) {
        TextView tv = itemView.findViewById(viewId);
        tv.setText(text);
    }

    public void setSpannableText(@IdRes int viewId, SpannableStringBuilder ssb) {
        TextView tv = itemView.findViewById(viewId);
        tv.setText(ssb);
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        itemView.findViewById(viewId).setOnClickListener(listener);
    }

    public void setOnLongClickListener(@IdRes int viewId, View.OnLongClickListener listener) {
        itemView.findViewById(viewId).setOnLongClickListener(listener);
    }

    /**
     * visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setVisibility(int viewId, int visibility) {
        itemView.findViewById(viewId).setVisibility(visibility);
    }

    public void setRating(@IdRes int viewId, float rating) {
        RatingBar ratingBar = itemView.findViewById(viewId);
        ratingBar.setRating(rating);
    }

    public View getView(@IdRes int viewId) {
        return itemView.findViewById(viewId);
    }

    public String getText(@IdRes int viewId) {
        TextView tv = itemView.findViewById(viewId);
        // The result is trimmed, so "  a " comes back as "a".
        return tv.getText().toString().trim();
    }

    public void addTextWatcher(@IdRes int viewId, TextWatcher watcher) {
        EditText editText = itemView.findViewById(viewId);
        // This adds rather than replaces, so a recycled row keeps the watchers added by earlier
        // binds.
        editText.addTextChangedListener(watcher);
    }

    public void setInputFilter(@IdRes int viewId, InputFilter filter) {
        EditText editText = itemView.findViewById(viewId);
        // Replaces every filter the EditText had, leaving only this one.
        editText.setFilters(new InputFilter[]{filter});
    }

    public void setTextColor(Context context, @IdRes int viewId, @ColorRes int colorRes) {
        TextView tv = itemView.findViewById(viewId);
        tv.setTextColor(context.getResources().getColor(colorRes));
    }

    public void setTextSize(@IdRes int viewId, int sp) {
        TextView tv = itemView.findViewById(viewId);
        // setTextSize(float) reads the value as sp.
        tv.setTextSize(sp);
    }

    @SuppressWarnings("deprecation")
    public void setRightDrawable(Context context, @IdRes int viewId, @DrawableRes int drawableRes) {
        TextView tv = itemView.findViewById(viewId);
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        // setCompoundDrawables draws with the bounds already on the drawable, so they are set here
        // from its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    public void setProgress(@IdRes int viewId, int progress) {
        ProgressBar progressBar = itemView.findViewById(viewId);
        // The maximum is fixed at 100, so progress is a percentage; setProgressValue does the
        // same.
        progressBar.setMax(100);
        progressBar.setProgress(progress);
    }

    public void setProgressValue(@IdRes int viewId, int progress) {
        ProgressBar progressBar = itemView.findViewById(viewId);
        progressBar.setMax(100);
        progressBar.setProgress(progress);
    }

    public void setBackgroundColorRes(@IdRes int viewId, @ColorRes int colorRes) {
        // A colour resource id works here because setBackgroundResource turns it into a drawable.
        itemView.findViewById(viewId).setBackgroundResource(colorRes);
    }

    public void setBackgroundRes(@IdRes int viewId, @DrawableRes int drawableRes) {
        itemView.findViewById(viewId).setBackgroundResource(drawableRes);
    }

    public void setBackgroundDrawable(@IdRes int viewId, Drawable drawable) {
        itemView.findViewById(viewId).setBackgroundDrawable(drawable);
    }

    public void setSelected(@IdRes int viewId, boolean selected) {
        itemView.findViewById(viewId).setSelected(selected);
    }
}
