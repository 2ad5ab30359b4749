package com.torteren.phonelocker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;

import com.torteren.phonelocker.ui.MainActivity;
import com.torteren.phonelocker.ui.QRScanActivity;
import com.torteren.phonelocker.utils.Constants;

import devices.CameraLens;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ScanLocationUploadTest extends PortalTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private WebView portal(MainActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    @Test
    public void scannedBarcodeReachesThePage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraLens.hold("356938035643809");
        MainActivity activity = launch();
        navigate(portal(activity), "link://imei_scanner2");
        assertEquals("javascript: (function() {handleScannerData('imei_slot2',\"356938035643809\");})()",
                shadowOf(portal(activity)).getLastEvaluatedJavascript());
        assertEquals("356938035643809", ShadowToast.getTextOfLatestToast());

        CameraLens.hold(null);
        MainActivity second = launch();
        navigate(portal(second), "link://serial_number");
        assertEquals("Scanning cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(portal(second)).getLastEvaluatedJavascript());
    }

    @Test
    public void locationReachesThePage() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = launch();
        navigate(portal(activity), "link://get_location");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertEquals("handleGetLocation('12.5','77.25');", shadowOf(portal(activity)).getLastEvaluatedJavascript());
    }

    /** Robolectric has no WebView engine: this one parses a chooser's answer as an engine does. */
    private static void installWebViewEngine() {
        ClassLoader loader = WebViewFactoryProvider.class.getClassLoader();
        Object statics = Proxy.newProxyInstance(loader, new Class<?>[]{WebViewFactoryProvider.Statics.class},
                (proxy, method, args) -> (int) args[0] == Activity.RESULT_OK && args[1] != null
                        ? new Uri[]{((Intent) args[1]).getData()} : null);
        Object engine = Proxy.newProxyInstance(loader, new Class<?>[]{WebViewFactoryProvider.class},
                (proxy, method, args) -> method.getName().equals("getStatics") ? statics : null);
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", engine);
    }

    private Intent openChooser(MainActivity activity, List<Uri[]> answers) {
        WebView webView = portal(activity);
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static Intent cameraCapture(Intent chooser) {
        return (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
    }

    @Test
    public void fileChooserOffersGalleryAndCameraAndAnswersThePage() throws Exception {
        installWebViewEngine();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // As on a phone, the public folders such as Pictures lie in external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        MainActivity activity = launch();
        List<Uri[]> answers = new ArrayList<>();

        Intent chooser = openChooser(activity, answers);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cameraCapture(chooser).getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(0));

        answers.clear();
        chooser = openChooser(activity, answers);
        Uri photo = cameraCapture(chooser).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        assertEquals("com.torteren.phonelocker.fileProvider", photo.getAuthority());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{photo}, answers.get(0));

        answers.clear();
        chooser = openChooser(activity, answers);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(answers.get(0));

        // With no room for a photo file, the gallery alone is offered.
        File photos = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));
        for (File file : photos.listFiles()) {
            file.delete();
        }
        assertTrue(photos.delete() && photos.createNewFile());
        assertEquals(0, openChooser(activity, answers).getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
    }

    private static void createSurface(Activity activity) {
        SurfaceView preview = activity.findViewById(R.id.cameraPreview);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void qrScreenReturnsTheFirstCode() {
        CameraLens.hold("ORDER-42");
        QRScanActivity screen = Robolectric.buildActivity(QRScanActivity.class).setup().get();
        createSurface(screen);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        assertFalse(screen.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ORDER-42", shadowOf(screen).getResultIntent().getStringExtra(Constants.QR_CONTENT));
    }
}
