/*
 * Gives every screen a CoreManager and a context field, both bound to this activity.
 */
package com.sk.weichat.ui.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    protected CoreManager coreManager = new CoreManager(this);
    protected Context context = this;
}
