/*
 * A WebChromeClient that hands each file-chooser request to a callback supplied by its creator,
 * grants every resource a page asks for, and keeps the WebView hidden until loading reaches 100
 * percent.
 */
package com.torteren.phonelocker.ui;

import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class CustomWebChromeClient extends WebChromeClient {

    private final OnFileChooserCallback onFileChooserCallback;

    public interface OnFileChooserCallback {
        void invoke(ValueCallback<Uri[]> uploadMessage);
    }

    public CustomWebChromeClient(OnFileChooserCallback onFileChooserCallback) {
        this.onFileChooserCallback = onFileChooserCallback;
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        super.onShowFileChooser(mWebView, filePathCallback, fileChooserParams);
        // Returning true tells the WebView the chooser is handled here, so the callback now holds
        // filePathCallback and is expected to answer it through onReceiveValue.
        onFileChooserCallback.invoke(filePathCallback);
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
            if (request != null)
                request.grant(request.getResources());
    }

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Any progress below 100, including the start of each new navigation, sets the view GONE,
        // so a page only appears once fully loaded.
        if (newProgress == 100)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
    }
}
