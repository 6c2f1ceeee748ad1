/*
 * Broadcasts a fixed finish-activity action so that any receiver registered for that action can
 * close itself once a share ends.
 */
package com.sk.weichat.ui.share;

import android.content.Context;
import android.content.Intent;

public class ShareFinishBroadcaster {
    public static final String ACTION_FINISH_ACTIVITY = "com.client.demoapp.action.finish_activity";

    public static void sendFinishBroadcast(Context context) {
        Intent intent = new Intent(ACTION_FINISH_ACTIVITY);
        context.sendBroadcast(intent);
    }
}
