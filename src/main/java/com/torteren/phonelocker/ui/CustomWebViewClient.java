package com.torteren.phonelocker.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torteren.phonelocker.utils.ViewUtils;

public class CustomWebViewClient extends WebViewClient {
    private final Context context;
    private final ShouldOverrideUrlLoadingCallback shouldOverrideUrlLoadingCallBack;
    private final InjectJavaScriptCallback injectJavaScript;
    private final String TAG = "CustomWebViewClient";

    public interface ShouldOverrideUrlLoadingCallback {
        void invoke(String url);
    }

    public interface InjectJavaScriptCallback {
        void invoke(WebView view);
    }

    public CustomWebViewClient(Context context, ShouldOverrideUrlLoadingCallback shouldOverrideUrlLoadingCallBack, InjectJavaScriptCallback injectJavaScript) {
        this.context = context;
        this.shouldOverrideUrlLoadingCallBack = shouldOverrideUrlLoadingCallBack;
        this.injectJavaScript = injectJavaScript;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        ViewUtils.logPrint(TAG, "shouldOverrideUrlLoading: " + url);
        // Runs before the URL is classified, so it fires on every intercepted navigation,
        // including ones that are then handled outside the WebView.
        injectJavaScript.invoke(view);

        // This is a contains test, not a prefix test, so the marker may appear anywhere in the
        // URL, and it is checked before the document fragments below.
        if (url.contains("link://")) {
            shouldOverrideUrlLoadingCallBack.invoke(url);
            return true;
        } else if (url.contains("aggrement/") || url.contains("documents/") || url.contains("aml/nafiles/") || url.contains("emm_link.apk")) {
            Intent i = new Intent(Intent.ACTION_VIEW, request.getUrl());
            context.startActivity(i);
            return true;
        } else {
            // The default returns false, so the WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view,request);
        }
    }


    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        ViewUtils.logPrint(TAG, "doUpdateVisitedHistory: else " + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ViewUtils.logPrint(TAG, "onPageFinished: ");
    }
}
