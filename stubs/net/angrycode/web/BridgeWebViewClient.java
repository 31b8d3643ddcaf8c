package net.angrycode.web;

import android.webkit.WebViewClient;

/**
 * Stand-in for angrycode's BridgeWebViewClient, the WebViewClient of a BridgeWebView: pages and
 * the links followed in them open inside the view.
 */
public class BridgeWebViewClient extends WebViewClient {
}
