/*
 * Shows a single web page in a BridgeWebView under a toolbar whose up arrow closes the screen.
 * start builds the intent that carries the page address under the "openurl" extra. onCreate reads
 * that extra back, binds the views, loads the page and attaches the clients; the chrome client
 * drives a progress bar that hides once loading reaches 100. The pause, resume and destroy
 * lifecycle calls are passed on to the web view.
 */
package com.midelix.cleangod.lib.news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import net.angrycode.web.BridgeWebView;
import net.angrycode.web.BridgeWebChromeClient;
import net.angrycode.web.BridgeWebViewClient;

public class NewWebViewActivity extends AppCompatActivity {

    BridgeWebView webView;
    ProgressBar progressBar;


    void initToolbar() {
        // The toolbar is installed as the action bar first; the guarded block below runs only if
        // that left an action bar in place, and only then does the navigation click finish the
        // screen.
        Toolbar toolbar = (Toolbar) findViewById(2131297342);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default handling, so back closes this screen rather than moving
        // through the web view's page history.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492906);
        String value = getIntent().getStringExtra("openurl");
        initToolbar();
        webView = (BridgeWebView) findViewById(2131297595);
        progressBar = (ProgressBar) findViewById(2131297163);
        webView.loadUrl(value);
        webView.setWebViewClient(new BridgeWebViewClient());
        webView.setWebChromeClient(new BridgeWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // For example, progress 40 sets the bar to 40 and keeps it shown; at 100 or above
                // the bar is hidden.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resume();
    }

    @Override
    protected void onDestroy() {
        // The web view is released first, before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, NewWebViewActivity.class);
        intent.putExtra("openurl", url);
        context.startActivity(intent);
    }


}
