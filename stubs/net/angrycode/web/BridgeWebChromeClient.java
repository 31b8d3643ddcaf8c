package net.angrycode.web;

import android.webkit.WebChromeClient;

/**
 * Stand-in for angrycode's BridgeWebChromeClient, the WebChromeClient of a BridgeWebView, which
 * the app extends to follow loading progress.
 */
public class BridgeWebChromeClient extends WebChromeClient {
}
