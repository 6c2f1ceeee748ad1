/*
 * Base adapter that inflates one item layout from getItemLayoutRes() and hands each data element
 * to convert(), plus an optional footer row whose placeholder lives in the data list. The view
 * type decides the layout, and the last position is the footer only while hasFooter is set.
 * Binding runs an optional entrance animation that slides rows in from below, once per position,
 * until the first animation ends.
 */
package com.view.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.sk.weichat.R;
import com.sk.weichat.util.ScreenUtils;

import java.util.List;

/**
 * The footer is a placeholder element appended to the data list itself. getItemCount() therefore
 * counts it, and while hasFooter is set the last position is always the footer.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    /**
     * The two view types; any other value makes createBaseViewHolder return null.
     */
    private static final int TYPE_ITEM = 1 << 8;

    private static final int TYPE_FOOTER = 1 << 9;

    /**
     * Highest position animated so far; -1 lets position 0 animate first.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Starts true, so no row animates until setAnimationDone(false) is called.
     */
    private boolean animationDone = true;

    protected Context context;
    /**
     * The caller's list itself is kept, so setShowFooter adds to and removes from it directly.
     */
    private List<T> data;
    private boolean hasFooter;
    private T footerItem;
    @LayoutRes
    private int footerLayoutRes;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder from createBaseViewHolder is a BaseViewHolder, footer holders included.
        bindViewHolder((BaseViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createBaseViewHolder(viewGroup, i);
    }

    public BaseRecyclerAdapter(Context context, List<T> data, @LayoutRes int footerLayoutRes) {
        this.context = context;
        this.data = data;
        this.footerLayoutRes = footerLayoutRes;
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this(context, data, R.layout.recycler_the_end);
    }

    /**
     * 创建足布局的占位数据
     */
    public void setFooterItemClass(Class<T> footerClass) {
        try {
            // Needs an accessible no-argument constructor; on failure footerItem stays null, and a
            // null placeholder is then appended.
            footerItem = footerClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * A shown placeholder is taken off the list's end first, so true appends exactly one and false
     * leaves none; data must accept add() and remove().
     */
    public void setShowFooter(boolean show) {
        if (hasFooter && data != null && !data.isEmpty()) {
            data.remove(data.size() - 1);
        }
        hasFooter = show;
        if (hasFooter && data != null) {
            data.add(footerItem);
        }
        notifyDataSetChanged();
    }

    public boolean isFooterPosition(int position) {
        if (hasFooter) {
            // For example, 5 items plus the footer give a count of 6 with the footer at 5.
            return position == getItemCount() - 1;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasFooter) {
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Item rows inflate getItemLayoutRes(), footer rows inflate the constructor's
     * footerLayoutRes, and any other view type yields null.
     */
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(context)
                    .inflate(getItemLayoutRes(), parent, false);
            return new BaseViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(context).inflate(footerLayoutRes, parent, false);
            return new FooterViewHolder(itemView);
        }
        return null;
    }

    /**
     * 绑定数据
     */
    public void bindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // Footer rows skip convert(), so the placeholder never reaches the subclass.
        if (!hasFooter || position != getItemCount() - 1) {
            convert(baseViewHolder, data.get(position), position);
            animateItem(baseViewHolder.itemView, position);
        } else {
            animateItem(baseViewHolder.itemView, position);
        }
    }

    /**
     * Final, so the count always equals the list size, footer placeholder included; null data
     * counts as 0.
     */
    @Override
    public final int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    private void animateItem(View itemView, int position) {
        if (animationDone) {
            return;
        }
        // Only positions beyond the last animated one animate, so scrolling back up shows rows
        // without animation.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            itemView.setTranslationY(ScreenUtils.getScreenHeight(context));
            itemView.setAlpha(0f);
            // The delay grows 50 ms per position, so row 6 starts after 300 ms and then slides for
            // 500 ms.
            itemView.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setStartDelay(position * 50)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            }, 150);
                            // The first animation to end turns animation off for good; every row
                            // is rebound 150 ms later.
                            animationDone = true;
                        }
                    })
                    .start();
        }
    }

    protected abstract void convert(BaseViewHolder baseViewHolder, T data, int position);

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // hasFooter is kept, so while it is set the new list's last element is treated as the
        // footer.
        this.data = data;
        notifyDataSetChanged();
    }

    public boolean isAnimationDone() {
        return animationDone;
    }

    public void setAnimationDone(boolean animationDone) {
        this.animationDone = animationDone;
    }

    @LayoutRes
    protected abstract int getItemLayoutRes();
}
