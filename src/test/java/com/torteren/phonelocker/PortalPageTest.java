package com.torteren.phonelocker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torteren.phonelocker.ui.MainActivity;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PortalPageTest extends PortalTestBase {
    private MainActivity activity;
    private WebView webView;

    private Intent follow(String link) {
        assertTrue(navigate(webView, link));
        return shadowOf(activity).getNextStartedActivity();
    }

    private void openPortal() {
        activity = launch();
        webView = activity.findViewById(R.id.webView);
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void linkCommandsStartTheirIntents() {
        openPortal();
        Intent call = follow("link://telephone/5551234");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());

        assertNull(follow("link://whatsapp/5551234"));
        assertEquals("Application is not installed", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        assertEquals("https://api.whatsapp.com/send?phone=5551234", follow("link://whatsapp/5551234").getDataString());

        Intent map = follow("link://google_map/12.3,45.6");
        assertEquals("http://maps.google.com/maps?q=loc:12.3,45.6 (Customer)", map.getDataString());

        String[][] smsCommands = {{"Offline_Lock1", "LOCK"}, {"Offline_Unlock", "UNLOCK"},
                {"get_offline_location2", "LOCATION"}, {"remove_wallpaper_alert", "REMOVEWALLPAPER"},
                {"set_wallpaper_alert1", "SETWALLPAPER"}};
        for (String[] command : smsCommands) {
            Intent sms = follow("link://" + command[0] + "/5551234");
            assertEquals("sms:5551234", sms.getDataString());
            assertEquals(command[1], sms.getStringExtra("sms_body"));
        }

        webView.loadUrl("https://elsewhere.example/");
        assertNull(follow("link://telephone/5551234"));
    }

    @Test
    public void documentsOpenOutsideAndPortalPagesLoadInPlace() {
        openPortal();
        Intent document = follow(PORTAL + "documents/contract.pdf");
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        assertEquals(PORTAL + "documents/contract.pdf", document.getDataString());

        assertFalse(navigate(webView, PORTAL + "orders"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static final class Request extends PermissionRequest {
        private final Uri origin;
        String[] granted;
        boolean denied;

        Request(String origin) {
            this.origin = Uri.parse(origin);
        }

        @Override
        public Uri getOrigin() {
            return origin;
        }

        @Override
        public String[] getResources() {
            return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            granted = resources;
        }

        @Override
        public void deny() {
            denied = true;
        }
    }

    @Test
    public void onlyThePortalIsGrantedPagePermissions() {
        openPortal();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        Request fromPortal = new Request(PORTAL);
        chrome.onPermissionRequest(fromPortal);
        assertArrayEquals(fromPortal.getResources(), fromPortal.granted);
        assertFalse(fromPortal.denied);

        Request fromElsewhere = new Request("https://elsewhere.example/");
        chrome.onPermissionRequest(fromElsewhere);
        assertTrue(fromElsewhere.denied);
        assertNull(fromElsewhere.granted);
    }

    @Test
    public void backGoesBackThenClearsTheCacheAndCloses() throws Exception {
        openPortal();
        shadowOf(webView).pushEntryToHistory(PORTAL);
        shadowOf(webView).pushEntryToHistory(PORTAL + "orders");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(PORTAL, webView.getUrl());
        assertFalse(activity.isFinishing());

        File cached = new File(activity.getCacheDir(), "page/cached.bin");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        cached.setLastModified(System.currentTimeMillis() - 60_000);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(cached.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageShowsOnlyWhenFullyLoaded() {
        openPortal();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        chrome.onProgressChanged(webView, 50);
        assertEquals(View.GONE, webView.getVisibility());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void bridgeShowToastShowsTheText() throws Exception {
        openPortal();
        Object bridge = shadowOf(webView).getJavascriptInterface("Bridge");
        Method showToast = bridge.getClass().getMethod("showToast", String.class);
        showToast.setAccessible(true);
        showToast.invoke(bridge, "Saved");
        ShadowLooper.idleMainLooper();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
