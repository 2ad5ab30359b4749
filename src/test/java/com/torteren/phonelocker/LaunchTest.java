package com.torteren.phonelocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;

import com.google.firebase.FirebaseApp;
import com.torteren.phonelocker.ui.CustomWebChromeClient;
import com.torteren.phonelocker.ui.CustomWebViewClient;
import com.torteren.phonelocker.ui.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

public class LaunchTest extends PortalTestBase {
    @Test
    public void launchShowsThePortalAndAsksForPermissions() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ReactKeygenApp);
        assertNotNull(FirebaseApp.getInstance());

        MainActivity activity = launch();

        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(webView);
        assertEquals(PORTAL, page.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertNotNull(page.getJavascriptInterface("Bridge"));
        assertTrue(page.getWebViewClient() instanceof CustomWebViewClient);
        assertTrue(page.getWebChromeClient() instanceof CustomWebChromeClient);

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        List<String> permissions = Arrays.asList(asked.requestedPermissions);
        assertTrue(permissions.contains(Manifest.permission.CAMERA));
        assertTrue(permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(permissions.contains(Manifest.permission.POST_NOTIFICATIONS));
    }
}
