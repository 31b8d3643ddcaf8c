package net.angrycode.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for angrycode's BridgeWebView: a WebView with JavaScript on, for pages that talk to the
 * app. The app registers no bridge handler, so pages get plain WebView behaviour. pause and resume
 * stop and restart the page together with the WebView timers.
 */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void pause() {
        onPause();
        pauseTimers();
    }

    public void resume() {
        onResume();
        resumeTimers();
    }
}
