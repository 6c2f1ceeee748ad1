package com.sk.weichat.ui.message;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.bean.Friend;

/**
 * A bottom popup naming the friend the content goes to, with cancel and send buttons that both go
 * to the given listener.
 */
public class SharePopup extends PopupWindow {

    public SharePopup(Activity context, View.OnClickListener listener, Friend friend) {
        super(context.getLayoutInflater().inflate(R.layout.pop_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_name)).setText(context.getString(R.string.share_to, friend.getShowName()));
        view.findViewById(R.id.btn_cancle).setOnClickListener(listener);
        view.findViewById(R.id.btn_send).setOnClickListener(listener);
        // A background lets a touch outside close it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
