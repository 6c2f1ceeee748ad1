/*
 * onCreate reads the OpenRedpacket passed in the intent, fills the header with the sender's name,
 * greeting and total from its packet, and lists its members through a BaseRecyclerAdapter with one
 * row per OpenMember. Nothing is loaded from the network; the screen shows only what the caller
 * put in the extra.
 */
package com.sk.weichat.ui.me.redpacket;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sk.weichat.R;
import com.sk.weichat.bean.redpacket.OpenRedpacket;
import com.sk.weichat.ui.base.BaseActivity;
import com.view.recyclerview.BaseRecyclerAdapter;
import com.view.recyclerview.BaseViewHolder;

/**
 * Shows the red packet from the "openRedpacket" extra: sender, greeting, total, and who received
 * how much.
 */
public class RedDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_details);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.red_details_title);
        // The caller must set this extra; getPacket is called on it right away.
        OpenRedpacket openRedpacket = (OpenRedpacket) getIntent().getSerializableExtra("openRedpacket");
        OpenRedpacket.RedPacket packet = openRedpacket.getPacket();
        ((TextView) findViewById(R.id.tv_sender)).setText(packet.getUserName() + "的红包");
        ((TextView) findViewById(R.id.tv_greetings)).setText(packet.getGreetings());
        ((TextView) findViewById(R.id.tv_money)).setText("¥" + packet.getMoney());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The member list is handed to the adapter directly, so rows follow the list's order.
        recyclerView.setAdapter(new BaseRecyclerAdapter<OpenRedpacket.OpenMember>(this, openRedpacket.getList()) {
            @Override
            protected void convert(BaseViewHolder holder, OpenRedpacket.OpenMember item, int position) {
                holder.setText(R.id.tv_name, item.getUserName());
                // Money is printed as given with a ¥ prefix; no rounding or formatting is applied.
                holder.setText(R.id.tv_money, "¥" + item.getMoney());
            }

            @Override
            protected int getItemLayoutRes() {
                return R.layout.recycler_item_red_member;
            }
        });
    }
}
