/*
 * Shows a web page in a fragment with a title bar: the left icon steps back through the page
 * history, and the right-hand "主页" text reloads the start page. The start address comes from
 * MyApplication.homeUrl and is set up once, on first visibility. The WebViewClient keeps http and
 * https links inside the view and passes other schemes to an external activity. The
 * WebChromeClient drives a progress bar, animating it toward each reported value and, at 100,
 * filling it while fading it out. progressFinished and lastProgress are shared between these
 * callbacks and the animators.
 */
package com.sk.weichat.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sk.weichat.MyApplication;
import com.sk.weichat.R;
import com.sk.weichat.ui.base.EasyFragment;

public class WebViewFragment extends EasyFragment {
    private WebView webView;
    private TextView rightTitle;
    private String url;
    private ProgressBar progressBar;

    /**
     * Makes sure repeated reports of 100 during one load start only one fade; the fade's end
     * listener clears it.
     */
    private boolean progressFinished = false;
    /**
     * The bar's value at the latest progress callback, used as the starting value of the next
     * animation.
     */
    private int lastProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void lazyLoad(Bundle savedInstanceState, boolean isFirstVisible) {
        if (isFirstVisible) {
            initView();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        findViewById(R.id.iv_title_left).setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.tv_title_center);

        textView.setText("");

        webView = (WebView) findViewById(R.id.mWebView);
        rightTitle = (TextView) findViewById(R.id.tv_title_right);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowFileAccess(true);

        String homeUrl = MyApplication.homeUrl;

        // the page address follows the "|" separator; without one the whole setting is the address
        if (homeUrl.contains("|")) {
            // Only the text after the first separator is kept, so "label|page" gives "page" and
            // "a|b|c" gives "b|c".
            url = homeUrl.substring(homeUrl.indexOf("|") + 1, homeUrl.length());
        } else {
            url = homeUrl;
        }

        webView.loadUrl(url);
        rightTitle.setText("主页");
        setupWebClients();

        findViewById(R.id.iv_title_left).setOnClickListener(v -> {
            // Does nothing when the view has no earlier page to go back to.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        });

        // Loads the stored start address, not the page that is currently shown.
        rightTitle.setOnClickListener(v -> webView.loadUrl(url));
    }

    private void setupWebClients() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Restores full opacity and visibility, because a finished fade leaves the bar
                // transparent and GONE.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setAlpha(1f);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("WebView", "" + url);
                // Returning true for every URL means the view never navigates on its own: web
                // links are loaded here explicitly, and any other scheme is sent to ACTION_VIEW.
                // If starting that activity throws, for example because no app handles the scheme,
                // the exception is caught and the page stays as it is.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                } else {
                    try {
                        // 以下固定写法
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                } // end if
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The current value is read before the branch so that animateProgress starts from
                // where the bar actually is.
                lastProgress = progressBar.getProgress();

                // Progress of 100 or more sets the bar and starts the fade only once per load;
                // every other report, including repeats of 100, animates toward the reported
                // value.
                if (newProgress >= 100 && !progressFinished) {
                    progressFinished = true;
                    progressBar.setProgress(newProgress);
                    finishProgress(progressBar.getProgress());
                } else {
                    animateProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }
        });
    }

    private void animateProgress(int newProgress) {
        // Animates the bar's "progress" property over 300 ms with deceleration, for example from
        // 40 to 70.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", lastProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void finishProgress(int progress) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(valueAnimator -> {
            final float fraction = valueAnimator.getAnimatedFraction();
            // The fill closes the gap to 100 in step with the fade: starting at 80, a fraction of
            // 0.5 gives 80 + 10 = 90, and a fraction of 1 gives 100.
            final int offset = (int) ((100 - progress) * fraction);
            progressBar.setProgress(progress + offset);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting the value, hiding the bar and clearing the flag leaves everything
                // ready for the next page load to show progress and fade again.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                progressFinished = false;
            }
        });
        animator.start();
    }

}
