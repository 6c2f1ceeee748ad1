/*
 * Shows the user's collected items as chat-style messages and, when opened for sending, returns a
 * chosen item to the caller. onCreate reads the send flag, builds the adapter over the shared
 * messages list and starts loadCollections, which fetches the server list. buildMessages turns
 * each collection into one PublicMessage in the same order and keeps the raw list in collections,
 * so an item's index on click picks the matching collection. In send mode a confirmed click
 * returns that collection as JSON in the "data" extra with RESULT_OK.
 */
package com.sk.weichat.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sk.weichat.R;
import com.sk.weichat.adapter.MessageAdapter;
import com.sk.weichat.audio_x.AudioPlayManager;
import com.sk.weichat.bean.circle.PublicMessage;
import com.sk.weichat.bean.collection.CollectionEvery;
import com.sk.weichat.helper.LoadingDialogUtil;
import com.sk.weichat.ErrorReporter;
import com.sk.weichat.ui.base.BaseActivity;
import com.sk.weichat.util.ToastUtils;
import com.sk.weichat.view.ConfirmDialog;
import com.valratro.xuanhttplibrary.okhttp.callback.ListCallback;
import com.valratro.xuanhttplibrary.okhttp.result.ArrayResult;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyCollection extends BaseActivity {
    private SwipeRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MessageAdapter adapter;
    /**
     * True when the starting intent carries IS_SEND_COLLECTION. It selects the adapter's send or
     * browse mode and decides whether item clicks do anything.
     */
    private boolean isSendMode;
    /**
     * Latest server list, set by buildMessages. Index i here matches message i in messages.
     */
    private List<CollectionEvery> collections;
    /**
     * The same list instance is handed to the adapter, so clearing or filling it changes what the
     * adapter shows once it is notified.
     */
    private List<PublicMessage> messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_my_collection);
        // Without the extra the screen stays in browse mode.
        if (getIntent() != null) {
            isSendMode = getIntent().getBooleanExtra("IS_SEND_COLLECTION", false);
        }
        messages = new ArrayList<>();

        initTitleBar();
        initViews();
        loadCollections();
    }

    private void initTitleBar() {
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.collection);
    }

    @Override
    public void onBackPressed() {
        exitActivity();
        super.onBackPressed();
    }

    /**
     * Shared by the title bar's back arrow and the back key, so both paths stop voice and release
     * video playback before finish().
     */
    private void exitActivity() {
        // 停止播放语音消息
        AudioPlayManager.getInstance().stop();
        JCVideoPlayer.releaseAllVideos();
        finish();
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter(
                this,
                coreManager,
                messages,
                new ArrayList<>());
        if (isSendMode) {// 直接发送(分享)
            adapter.setMode(MessageAdapter.MODE_SEND);
        } else {
            adapter.setMode(MessageAdapter.MODE_BROWSE);
        }
        // Pull-to-refresh reruns the full load, and the list is rebuilt rather than appended to.
        refreshLayout.setOnRefreshListener(refreshlayout -> loadCollections());
        recyclerView.setAdapter(adapter);
        // item点击事件
        adapter.setOnItemClickListener(item -> {
            // In browse mode this listener does nothing, so only send mode reacts to item clicks.
            if (isSendMode) {
                // The item index is used directly into collections. This relies on buildMessages
                // having made one message per collection, in the same order.
                int position = item.getItemIndex();
                CollectionEvery collection = collections.get(position);
                if (collection != null) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setContent(null, getString(R.string.tip_confirm_send), new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            // The whole collection object is serialized with fastjson so the
                            // caller can parse it back.
                            intent.putExtra("data", JSON.toJSONString(collection));
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    confirmDialog.show();
                } else {
                    ErrorReporter.report();
                    ToastUtils.showToast(context, R.string.tip_server_error);
                }
            }
        });
    }

    /**
     * Also serves as the pull-to-refresh handler. Each successful response rebuilds the whole
     * list. An error leaves the current list, finishes the refresh and shows a network toast.
     */
    public void loadCollections() {
        LoadingDialogUtil.show(this);
        // The request carries the session token and the user id. The URL comes from the app
        // config.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());

        com.valratro.xuanhttplibrary.okhttp.HttpUtils.get()
                .url(coreManager.getConfig().collectionListUrl)
                .params(params)
                .build()
                .execute(new ListCallback<CollectionEvery>(CollectionEvery.class) {
                    @Override
                    public void onResponse(ArrayResult<CollectionEvery> result) {
                        LoadingDialogUtil.dismiss();

                        // Cleared even when the result code is not 1. In that case the old
                        // messages are dropped from this list and nothing new is added, and the
                        // adapter is told so.
                        messages.clear();
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        // Only a result code of 1 with data rebuilds the list. Other codes leave
                        // it empty.
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            buildMessages(result.getData());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        LoadingDialogUtil.dismiss();
                        refreshLayout.finishRefresh();
                        ToastUtils.showNetError(context);
                    }
                });
    }

    /**
     * Runs only after messages was cleared, appends one PublicMessage per collection, then hands
     * the list to the adapter. Every message takes the current user's id and nickname and the
     * collection's creation time. The emoji id serves as both the message id and the emoji id.
     */
    public void buildMessages(List<CollectionEvery> collections) {
        this.collections = collections;
        for (int i = 0; i < collections.size(); i++) {
            CollectionEvery every = collections.get(i);
            PublicMessage message = new PublicMessage();
            message.setUserId(coreManager.getSelf().getUserId());
            message.setNickName(coreManager.getSelf().getNickName());
            message.setTime(collections.get(i).getCreateTime());
            message.setMessageId(every.getEmojiId());
            message.setFileName(every.getFileName());
            String fileName = every.getFileName();
            // Keeps only the part after the last '/', so "a/b/c.mp3" gives "c.mp3". With no '/',
            // lastIndexOf returns -1 and the whole name stays. A null name throws inside the try,
            // and the catch stores null.
            try {
                message.setFileName(fileName.substring(fileName.lastIndexOf('/') + 1));
            } catch (Exception e) {
                message.setFileName(fileName);
            }
            message.setEmojiId(collections.get(i).getEmojiId());
            PublicMessage.Body body = new PublicMessage.Body();
            // This is the default text for every type. Of the branches below, only the text branch
            // replaces it.
            body.setText(every.getCollectContent());

            // Collection types map to body types as follows: 5→1 text, 1→2 image, 4→3 audio, 2→4
            // video, 3→5 file. Any other type leaves the body type unset and carries only the
            // text.
            if (every.getType() == 5) {// 文本消息
                body.setType(1);
                // For text, the content comes from msg and is also written back into the
                // collection, so a later send returns it in collectContent.
                every.setCollectContent(every.getMsg());
                body.setText(every.getCollectContent());
            } else if (every.getType() == 1) {// 图片
                body.setType(2);
                List<PublicMessage.Resource> list = new ArrayList<>();
                String url = every.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    // The url field can hold several comma-separated addresses, so "u1,u2" gives
                    // two image resources. An empty or null url gives an empty image list.
                    String[] urlArray = url.split(",");
                    for (String u : urlArray) {
                        PublicMessage.Resource resource = new PublicMessage.Resource();
                        resource.setOriginalUrl(u);
                        list.add(resource);
                    }
                }
                body.setImages(list);
            } else if (every.getType() == 4) {// 音频
                body.setType(3);
                List<PublicMessage.Resource> list = new ArrayList<>();
                PublicMessage.Resource resource = new PublicMessage.Resource();
                resource.setLength(every.getFileLength());
                resource.setSize(every.getFileSize());
                resource.setOriginalUrl(every.getUrl());
                list.add(resource);
                body.setAudios(list);
            } else if (every.getType() == 2) {// 视频
                body.setType(4);
                List<PublicMessage.Resource> list = new ArrayList<>();
                PublicMessage.Resource resource = new PublicMessage.Resource();
                resource.setOriginalUrl(every.getUrl());
                resource.setLength(every.getFileLength());
                resource.setSize(every.getFileSize());
                list.add(resource);
                body.setVideos(list);
            } else if (every.getType() == 3) {// 文件
                body.setType(5);
                List<PublicMessage.Resource> list = new ArrayList<>();
                PublicMessage.Resource resource = new PublicMessage.Resource();
                resource.setOriginalUrl(every.getUrl());
                resource.setLength(every.getFileLength());
                resource.setSize(every.getFileSize());
                list.add(resource);
                body.setFiles(list);
            }

            message.setBody(body);
            messages.add(message);
        }
        // The adapter receives the same list it already holds, once every item has been added.
        adapter.setData(messages);
    }
}
