/*
 * Lets the user pick a contact or group from a sorted, pull-to-refresh list and forward externally
 * shared content to it as a chat message. onCreate parses the share JSON from the intent, builds
 * the title bar and list, starts an asynchronous friend load and registers the activity as a chat
 * message listener, which onDestroy removes. Tapping a row opens SharePopup. Its send button runs
 * the group-state checks, shows a ShareDialog and sends a new message, which is kept in
 * pendingMessage. When the send state for that packet id comes back as 1, onMessageSendStateChange
 * tells the dialog, whose buttons broadcast the finish action and close this screen.
 */
package com.sk.weichat.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sk.weichat.R;
import com.sk.weichat.SecretHelper;
import com.sk.weichat.adapter.FriendAdapter;
import com.sk.weichat.bean.Friend;
import com.sk.weichat.bean.SKShareBean;
import com.sk.weichat.bean.message.ChatMessage;
import com.sk.weichat.broadcast.MessageBroadcast;
import com.sk.weichat.db.dao.FriendDao;
import com.sk.weichat.helper.LoadingDialogUtil;
import com.sk.weichat.sortlist.SideBar;
import com.sk.weichat.sortlist.SortAdapter;
import com.sk.weichat.sortlist.SortHelper;
import com.sk.weichat.sortlist.SortModel;
import com.sk.weichat.ui.MainActivity;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.ui.message.SharePopup;
import com.sk.weichat.util.AsyncHelper;
import com.sk.weichat.util.TimeUtils;
import com.sk.weichat.util.ToastUtils;
import com.sk.weichat.view.ShareDialog;
import com.sk.weichat.xmpp.listener.ChatMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShareNewGroup extends BaseActivity implements ChatMessageListener {

    private PullToRefreshListView pullRefreshListView;
    private FriendAdapter friendAdapter;
    /**
     * Sorted rows shown by friendAdapter; replaced wholesale after each load and indexed by row id
     * when a row is tapped.
     */
    private List<SortModel<Friend>> friendList;

    private SortAdapter<Friend> sortAdapter;

    private TextView dialogText;
    private SideBar sideBar;

    private String userId;
    private SharePopup sharePopup;
    private ShareDialog shareDialog;
    private Handler handler = new Handler();
    /**
     * Last message sent from this screen; only its packet id is matched in
     * onMessageSendStateChange, so a second send stops tracking the first.
     */
    private ChatMessage pendingMessage;
    /**
     * Raw share JSON from the intent; it is sent unchanged as the message object id and parsed
     * into shareBean for the app name shown in the dialog.
     */
    private String shareContent;
    private SKShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newchat_person_selected);

        friendList = new ArrayList<>();
        sortAdapter = new SortAdapter<>();

        // The current user's id is used both to load their friends and as the sender and owner
        // when the message is stored.
        userId = coreManager.getSelf().getUserId();
        shareContent = getIntent().getStringExtra("extra_share_content");
        Log.e("zq", shareContent);
        shareBean = JSON.parseObject(shareContent, SKShareBean.class);

        initTitleBar();
        initListView();
        loadFriends();

        // Registered here and removed in onDestroy, so send-state callbacks reach this screen only
        // while it exists.
        com.sk.weichat.xmpp.ListenerManager.getInstance().addChatMessageListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        com.sk.weichat.xmpp.ListenerManager.getInstance().removeChatMessageListener(this);
    }

    private void initTitleBar() {
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = findViewById(R.id.tv_title_center);
        title.setText(getString(R.string.select_group_chat_instant));
    }


    private void initListView() {
        pullRefreshListView = findViewById(R.id.pull_refresh_list);
        friendAdapter = new FriendAdapter(this, friendList);
        // Only pulling from the top is enabled; each pull reloads the whole friend list, and
        // onRefreshComplete in loadFriends ends the spinner.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshListView.getRefreshableView().setAdapter(friendAdapter);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadFriends();
            }
        });
        pullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is cast to an index into friendList, which loadFriends keeps equal to
                // the adapter's data.
                Friend friend = friendList.get((int) id).getBean();

                showSharePopup(view, friend);
            }
        });

        // 设置侧边栏触摸监听
        dialogText = findViewById(R.id.text_dialog);
        sideBar = findViewById(R.id.sidebar);
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps to the first row whose section matches the touched letter; -1 means no row
                // has it, so the list stays where it is.
                int position = friendAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    pullRefreshListView.getRefreshableView().setSelection(position);
                }
            }
        });
    }

    private void showSharePopup(View v, Friend friend) {
        // A new popup is built per tap; the listener keeps the tapped friend, and the sharePopup
        // field lets that listener dismiss it.
        sharePopup = new SharePopup(ShareNewGroup.this, new ShareSendClickListener(friend), friend);
        sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void loadFriends() {
        // The first lambda handles failures by logging and showing a toast on the UI thread; the
        // second reads friends off the main thread and posts the result back.
        AsyncHelper.execute(this,
                t -> {
                    SecretHelper.logError("加载数据失败，", t);
                    AsyncHelper.runOnUiThread(ShareNewGroup.this,
                            activity -> ToastUtils.showToast(activity, R.string.data_exception));
                },
                task -> {
                    long start = System.currentTimeMillis();

                    List<Friend> friends = FriendDao.getInstance().getFriends(userId);

                    Map<String, Boolean> existMap = new HashMap<>();
                    // buildSortList fills existMap with the initial letters that occur, which the
                    // side bar uses to mark the sections that have rows.
                    List<SortModel<Friend>> sortList = SortHelper.buildSortList(
                            friends, existMap, Friend::getShowName);

                    // Holds the refresh spinner for at least 200 ms: a load taking 50 ms waits 150
                    // ms more, while one taking 300 ms gives -100, which is clamped to 0.
                    long minDelayTime = 200; // 最少延迟多长时间刷新列表
                    long elapseTime = System.currentTimeMillis() - start;
                    long delay = minDelayTime - elapseTime;
                    if (delay < 0) {
                        delay = 0;
                    }

                    // The list, adapter and side bar are touched only inside this main-thread
                    // callback, never from the loading task.
                    task.postToMain(activity -> {
                        sideBar.setExistMap(existMap);
                        friendList = sortList;
                        friendAdapter.setData(sortList);
                        pullRefreshListView.onRefreshComplete();
                    }, delay);
                });
    }

    @Override
    public void onMessageSendStateChange(int type, String packetId) {
        if (TextUtils.isEmpty(packetId)) {
            return;
        }
        // Every non-empty send-state change triggers a message update broadcast, whether or not it
        // belongs to this share.
        MessageBroadcast.sendUpdate(context);
        if (pendingMessage != null) {
            if (pendingMessage.getPacketId().equals(packetId)) {
                // Only state 1 for the pending message's packet id reaches the dialog; other
                // states and other ids are ignored here.
                if (type == 1) {
                    if (shareDialog != null) {
                        shareDialog.onMessageSent();
                    }
                }
            }
        }
    }

    @Override
    public boolean onNewMessage(String packetId, ChatMessage messageEntity, boolean isGroup) {
        // Returning false leaves incoming messages unhandled by this screen.
        return false;
    }

    /**
     * Handles the popup's cancel and send buttons for one friend; the popup is dismissed first,
     * whichever button is pressed.
     */
    class ShareSendClickListener implements View.OnClickListener {
        private Friend friend;

        public ShareSendClickListener(Friend friend) {
            this.friend = friend;
        }

        @Override
        public void onClick(View v) {
            sharePopup.dismiss();
            switch (v.getId()) {
                case R.id.btn_cancle:
                    break;
                case R.id.btn_send:
                    int roomFlag = friend.getRoomFlag();
                    // A non-zero room flag marks a group; each blocked state shows its tip and
                    // returns before any dialog or message is created.
                    if (roomFlag != 0) {
                        // Talk time is compared in seconds: with now at 1000 s, a roomTalkTime of
                        // 1500 shows the ban tip and nothing is sent.
                        long currentTime = System.currentTimeMillis() / 1000;
                        if (friend.getRoomTalkTime() > currentTime) {
                            LoadingDialogUtil.showTip(context, getString(R.string.tip_forward_ban));
                            return;
                        }
                        if (friend.getGroupStatus() == 1) {
                            LoadingDialogUtil.showTip(context, getString(R.string.tip_forward_kick));
                            return;
                        }
                        if (friend.getGroupStatus() == 2) {
                            LoadingDialogUtil.showTip(ShareNewGroup.this.context, getString(R.string.tip_forward_disbanded));
                            return;
                        }
                        if (friend.getGroupStatus() == 3) {
                            LoadingDialogUtil.showTip(ShareNewGroup.this.context, getString(R.string.tip_group_disable_by_service));
                            return;
                        }
                    }
                    // The dialog exists before the message is sent, so onMessageSendStateChange
                    // can find it in shareDialog when the result arrives.
                    shareDialog = new ShareDialog(ShareNewGroup.this);
                    shareDialog.setContent(getString(R.string.back_app, shareBean.getAppName()),
                            new ShareDialog.Callback() {

                                // Both buttons broadcast the finish action so its receivers close;
                                // cancel also opens MainActivity before this screen finishes.
                                @Override
                                public void onConfirm() {
                                    ShareFinishBroadcaster.sendFinishBroadcast(ShareNewGroup.this);
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    ShareFinishBroadcaster.sendFinishBroadcast(ShareNewGroup.this);
                                    startActivity(new Intent(ShareNewGroup.this, MainActivity.class));
                                    finish();
                                }
                            });
                    shareDialog.show();

                    pendingMessage = new ChatMessage();
                    // The share JSON travels in objectId under type 87; no text body is set.
                    pendingMessage.setType(87);
                    pendingMessage.setFromUserId(userId);
                    pendingMessage.setFromUserName(coreManager.getSelf().getNickName());
                    pendingMessage.setToUserId(friend.getUserId());
                    pendingMessage.setObjectId(shareContent);
                    // The packet id is a random UUID with hyphens removed, 32 hex characters, and
                    // is the key matched later in onMessageSendStateChange.
                    pendingMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
                    pendingMessage.setDoubleTimeSend(TimeUtils.getCurrentTime());

                    // Stored locally under sender and recipient before sending, so the message is
                    // in the local store before any send-state callback arrives.
                    com.sk.weichat.db.dao.ChatMessageDao.getInstance().saveMessage(userId, friend.getUserId(), pendingMessage);
                    coreManager.sendChatMessage(friend.getUserId(), pendingMessage);
                    break;
                default:
            }
        }
    }
}
