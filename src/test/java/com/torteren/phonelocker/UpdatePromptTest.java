package com.torteren.phonelocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.torteren.phonelocker.data.network.RestImplementation;
import com.torteren.phonelocker.ui.MainActivity;
import com.torteren.phonelocker.ui.dialog.UpdateMeDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class UpdatePromptTest extends PortalTestBase {
    @After
    public void clearVersion() {
        FirebaseDatabase.getInstance().getReference("version").setValue(null);
    }

    private static void putVersion(Object value) {
        FirebaseDatabase.getInstance().getReference("version").setValue(value);
    }

    @Test
    public void versionWatchPromptsOnlyForANewerVersion() {
        putVersion(11);
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Please update app", title.getText().toString());

        ShadowDialog.reset();
        putVersion(10);
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        putVersion("abc");
        MainActivity activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forcedUpdatePostsTheVersionAndOpensTheApk() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"apk_url\":\"app-11.apk\",\"latest_version\":11}}"));
        MainActivity activity = launch();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/api/app_update/getLatestVersion", request.getPath());
        assertEquals("orgId=12&typeId=1&appVer=10", request.getBody().readUtf8());

        UpdateMeDialog dialog = (UpdateMeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.buttonUpdate).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://backend.updatehost.example/emm/app_updates/12/app-11.apk", opened.getDataString());
    }

    @Test
    public void forcedUpdateIgnoresCurrentVersionAndServerErrors() {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"apk_url\":\"app-10.apk\",\"latest_version\":10}}"));
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        server.enqueue(new MockResponse().setResponseCode(500));
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.startsWith("error message: ")));
    }

    @Test
    public void retailerQrIsFetchedUnderTheUpdateAddress() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"qr\":\"data:image/png;base64,AA==\"}"));
        JsonObject body = RestImplementation.getPostService().getImage("A 1").execute().body();
        assertEquals("/api/app_update/retailer_qr/A%201", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals("data:image/png;base64,AA==", body.get("qr").getAsString());
    }
}
