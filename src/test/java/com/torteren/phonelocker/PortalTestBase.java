package com.torteren.phonelocker;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.FirebaseApp;
import com.torteren.phonelocker.data.network.RestImplementation;
import com.torteren.phonelocker.ui.MainActivity;

import devices.CameraLens;

import java.util.Collections;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Launches the app as Android does, with the update server answered by a MockWebServer on this
 * machine: RestImplementation gets a Retrofit whose base address is the local server's and whose
 * calls run on the calling thread, as their callbacks do on Android.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestBase {
    protected static final String PORTAL = "https://portal.lockvendor.example/";

    protected MockWebServer server;

    @Before
    public void pointRestAtLocalServer() throws Exception {
        server = new MockWebServer();
        QueueDispatcher dispatcher = new QueueDispatcher();
        dispatcher.setFailFast(true);
        server.setDispatcher(dispatcher);
        server.start();
        OkHttpClient client = new OkHttpClient.Builder()
                .dispatcher(new Dispatcher(MoreExecutors.newDirectExecutorService())).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(server.url("/api/app_update/"))
                .addConverterFactory(GsonConverterFactory.create()).client(client).build();
        ReflectionHelpers.setStaticField(RestImplementation.class, "retrofit", retrofit);
        ReflectionHelpers.setStaticField(RestImplementation.class, "postService", null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        CameraLens.hold(null);
        // FirebaseApp outlives the test's Application; the next test's app initialises its own.
        FirebaseApp.clearInstancesForTest();
    }

    protected MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Plays the page: a navigation to url that the WebViewClient may take over. */
    protected boolean navigate(WebView webView, String url) {
        boolean handled = shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, request(url));
        ShadowLooper.idleMainLooper();
        return handled;
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
