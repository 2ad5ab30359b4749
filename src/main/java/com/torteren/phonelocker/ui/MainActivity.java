package com.torteren.phonelocker.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.firebase.FirebaseApp;
import com.torteren.phonelocker.BuildConfig;
import com.torteren.phonelocker.R;
import com.torteren.phonelocker.data.location.LocationModule;
import com.torteren.phonelocker.data.model.CheckVersionResponse;
import com.torteren.phonelocker.data.model.OnResponseCallback;
import com.torteren.phonelocker.data.network.FirebaseModule;
import com.torteren.phonelocker.data.network.NetworkRepo;
import com.torteren.phonelocker.databinding.ActivityMainBinding;
import com.torteren.phonelocker.ui.dialog.UpdateMeDialog;
import com.torteren.phonelocker.utils.CommonUtils;
import com.torteren.phonelocker.utils.Constants;
import com.torteren.phonelocker.utils.FileUtils;
import com.torteren.phonelocker.utils.ViewUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.Date;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    private final int requestCode = 1;

    private static final String TAG = "MainActivity";
    private final int CAMERA_CAPTURE_REQUEST = 100;
    /**
     * Decides what a camera-permission result leads to: true opens the FileUtils camera/file
     * chooser for a pending upload, false opens the barcode scanner.
     */
    private boolean isCameraCapture = false;
    /**
     * Set by the get_location link so the permission result knows to fetch a location. It is
     * cleared before fetching, so a later grant for another reason does not fetch again.
     */
    boolean getLocationCalled = false;
    ActivityMainBinding binding;
    /**
     * Base URL loaded at start. It is also the origin whose scheme and host isPortalOrigin
     * compares against.
     */
    private String webUrl = "https://portal.lockvendor.example/";

    /**
     * Holds the view last passed to injectJavaScript; the rest of the activity works through
     * binding.webView.
     */
    private WebView webView = null;
    /**
     * File-chooser callback waiting for a result. The chooser callback sets it, and the
     * activity-result handler resets it to null.
     */
    private ValueCallback<Uri[]> upload = null;
    /**
     * Camera output URI reported by FileUtils. It is used as the upload result when the camera
     * returns RESULT_OK without a data intent.
     */
    private Uri uriGlobal = null;
    /**
     * Slot key passed to handleScannerData so the page knows which field a scanned code belongs
     * to. Each scanner link sets it before scanning.
     */
    private String lastImei = "imei_slot";

    private String mCameraPhotoPath = "";
    private String pictureFilePath = "";
    /**
     * One launcher serves both the startup permission set and the single location-permission
     * requests, so this callback sees the results of both.
     */
    private ActivityResultLauncher<String[]> multiplePermissionRequest = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
        @Override
        public void onActivityResult(Map<String, Boolean> result) {
            // containsValue(true) means at least one permission in this batch was granted, not
            // necessarily all of them.
            if (result.containsValue(true)) {
                if (getLocationCalled) {
                    getLocationCalled = false;
                    LocationModule.getLocation(MainActivity.this, new LocationModule.LocationCallback() {
                        @Override
                        public void onLocationReceived(String lat, String lon) {
                            // The coordinates are inserted as quoted JS string arguments. For
                            // example, lat 12.3 and lon 45.6 give
                            // handleGetLocation('12.3','45.6');
                            binding.webView.evaluateJavascript("handleGetLocation('" + lat + "','" + lon + "');", null);
                        }
                    });
                }
            }
        }
    });

    // Handles "link://<action>/.../<value>" URLs coming from the web page
    CustomWebViewClient.ShouldOverrideUrlLoadingCallback shouldOverrideUrlLoading = (v -> {
        // Links are acted on only while the page currently shown has the portal's scheme and host.
        // Otherwise they are logged and ignored.
        String currentUrl = binding.webView.getUrl();
        if (currentUrl == null || !isPortalOrigin(Uri.parse(currentUrl))) {
            ViewUtils.logPrint(TAG, "ignoring link from: " + currentUrl);
            return;
        }
        String strArr[] = v.split("/");
        String no = strArr[strArr.length - 1];
        ViewUtils.logPrint(TAG, "no is : " + no);

        switch (strArr[2].trim()) {
            case "telephone":
                // ACTION_CALL places the call directly rather than opening the dialer, and the
                // platform requires the call-phone permission for it.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + no)));
                break;


            // Each scanner link clears isCameraCapture so the camera-permission result opens the
            // barcode scanner, and records the slot name the scan is reported under.
            case "imei_scanner1":
                isCameraCapture = false;
                lastImei = "imei_slot";
                checkCameraPermission();
                break;
            case "imei_scanner2":
                isCameraCapture = false;
                lastImei = "imei_slot2";
                checkCameraPermission();
                break;

            case "serial_number":
                isCameraCapture = false;
                lastImei = "serial_number";
                checkCameraPermission();
                break;

            case "get_location":
                // The flag is read in the multiplePermissionRequest callback, which fetches the
                // location and sends it to handleGetLocation.
                getLocationCalled = true;
                checkLocationPermission();
                break;

            case "whatsapp":
                // The chat link opens only when that messaging app's package is installed;
                // otherwise a toast reports that it is missing.
                if (appInstalledOrNot("com.whatsapp")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + no)));
                } else {
                    ViewUtils.showToast(getString(R.string.application_is_not_installed));
                }
                break;

            case "google_map":
                // The value must be "lat,lon". For example, "12.3,45.6" builds
                // maps?q=loc:12.3,45.6 (Customer). A value without a comma makes arr[1] throw
                // ArrayIndexOutOfBoundsException.
                String arr[] = no.split(",");
                Uri addressUri = Uri.parse("http://maps.google.com/maps?q=loc:" + arr[0] + "," + arr[1] + " (Customer)");
                Intent intent = new Intent(Intent.ACTION_VIEW, addressUri);
                startActivity(intent);
                break;
            // The plain and numbered variants act the same: each opens an SMS composer addressed
            // to the value, with a fixed command word as the body.
            case "Offline_Lock":
            case "Offline_Lock1":
            case "Offline_Lock2":
                sendSms(no, "LOCK");
                break;
            case "Offline_Unlock":
            case "Offline_Unlock1":
            case "Offline_Unlock2":
                sendSms(no, "UNLOCK");
                break;

            case "get_offline_location":
            case "get_offline_location1":
            case "get_offline_location2":
                sendSms(no, "LOCATION");
                break;
            case "remove_wallpaper_alert":
            case "remove_wallpaper_alert1":
            case "remove_wallpaper_alert2":
                sendSms(no, "REMOVEWALLPAPER");
                break;
            case "set_wallpaper_alert":
            case "set_wallpaper_alert1":
            case "set_wallpaper_alert2":
                sendSms(no, "SETWALLPAPER");
                break;

        }
    });

    private void initView() {
        // Runs once from onCreate after the binding exists, since initWebView and initListeners
        // both work on binding.webView.
        initFirebase();
        initForceUpdate();
        initPermissions();
        initWebView();
        initListeners();
    }

    private void initFirebase() {
        FirebaseModule.firebaseSubscription(this);
        // The Runnable shows the dismissible update notice; when it runs is left to
        // FirebaseModule.
        FirebaseModule.updateApp(new Runnable() {
            @Override
            public void run() {
                showUpdateDialog();
            }
        });
    }

    private void initForceUpdate() {
        NetworkRepo repo = new NetworkRepo();
        repo.getVersion(new OnResponseCallback() {
            @Override
            public void onSuccess(CheckVersionResponse checkVersionResponse) {
                // Only a server version code strictly greater than this build's VERSION_CODE
                // prompts; an equal code or a null response does nothing. The APK path from the
                // response is appended to the fixed update URL.
                if (checkVersionResponse != null && checkVersionResponse.getData().getLatestVersion() > BuildConfig.VERSION_CODE) {
                    UpdateMeDialog dialog = new UpdateMeDialog(MainActivity.this);
                    dialog.showDialog(MainActivity.this, getApplicationContext().getPackageName(), "https://backend.updatehost.example/emm/app_updates/12/" + checkVersionResponse.getData().getApkUrl());
                }
            }

            @Override
            public void onFailure(String message) {
                // Failures are only logged, so the app carries on without the version check.
                Log.e(TAG, "error message: " + message);
            }
        });
    }

    private void initPermissions() {
        // Asks only when at least one permission in the list for this API level is missing.
        if (!isPermissionGranted()) askPermissions();
    }

    /**
     * Compares scheme and host case-insensitively with webUrl's, ignoring port and path. An
     * uppercase variant of the portal host with any path matches, while the same host over http
     * does not. A null uri, or one with no scheme or host, gives false.
     */
    private boolean isPortalOrigin(Uri uri) {
        Uri base = Uri.parse(webUrl);
        return uri != null && base.getHost() != null
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost().equalsIgnoreCase(uri.getHost());
    }

    private void initWebView() {
        // JavaScript must be on for the page's own scripts, the Bridge interface and every
        // evaluateJavascript call back into the page.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setBuiltInZoomControls(false);
        binding.webView.getSettings().setDisplayZoomControls(false);
        binding.webView.getSettings().setAllowContentAccess(true);
        binding.webView.getSettings().setAllowFileAccess(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        binding.webView.loadUrl(webUrl);
    }

    private boolean isPermissionGranted() {
        // API 33 and above uses its own permission list from Constants. The loop returns false at
        // the first permission not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (String i : Constants.permissionAboveTiramisu) {
                if (ActivityCompat.checkSelfPermission(this, i) != PackageManager.PERMISSION_GRANTED) return false;
            }
        } else {
            for (String i : Constants.permissionBelowTiramisu) {
                if (ActivityCompat.checkSelfPermission(this, i) != PackageManager.PERMISSION_GRANTED) return false;
            }
        }
        return true;
    }

    private void askPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            multiplePermissionRequest.launch(Constants.permissionAboveTiramisu);
        } else {
            multiplePermissionRequest.launch(Constants.permissionBelowTiramisu);
        }
    }

    /**
     * Dismissible notice run by the Firebase update callback; its button only closes the dialog.
     */
    private void showUpdateDialog() {
        new AlertDialog.Builder(this).setTitle("Please update app").setMessage("Please update your app,\nits been to old").setPositiveButton(R.string.yes, (dialog, which) -> {
            dialog.dismiss();
        }).show();
    }

    private void showUpdateDialog(String apkUrl) {
        // Cannot be closed by back or an outside touch; confirming opens apkUrl in an external
        // viewer.
        new AlertDialog.Builder(this).setTitle("Please update app").setMessage("Please update your app,\nits been to old").setCancelable(false).setPositiveButton(R.string.yes, (dialog, which) -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
        }).show();
    }

    private void initListeners() {
        // Exposed to page scripts under the name Bridge, so a page can call
        // Bridge.showToast(text).
        binding.webView.addJavascriptInterface(new JSBridge(), "Bridge");
        binding.webView.setWebViewClient(new CustomWebViewClient(this, shouldOverrideUrlLoading, injectJavaScriptCallback));
        binding.webView.setWebChromeClient(new CustomWebChromeClient(new CustomWebChromeClient.OnFileChooserCallback() {
            @Override
            public void invoke(ValueCallback<Uri[]> filePathCallback) {
                // A still-pending callback is answered with null before being replaced, so the
                // WebView is not left waiting on it.
                if (upload != null) {
                    upload.onReceiveValue(null);
                }
                upload = filePathCallback;
                // The chooser takes the camera-permission path with isCameraCapture set, which
                // ends in the FileUtils camera/file chooser.
                isCameraCapture = true;
                checkCameraPermission();
            }
        }) {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (request == null)
                    return;
                if (isPortalOrigin(request.getOrigin()))
                    super.onPermissionRequest(request);
                else
                    request.deny();
            }
        });
        // Returning false leaves every touch to the WebView's own handling; ACTION_DOWN is matched
        // but does nothing.
        binding.webView.setOnTouchListener((View v, MotionEvent event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
            }

            return false;
        });
    }


    private void checkCameraPermission() {
        // When a rationale is due, only the camera permission is requested. Otherwise the full set
        // for this API level is requested through both the launcher and ActivityCompat, followed
        // by the camera permission alone. Only cameraRequest's result decides what happens next.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            cameraRequest.launch(Manifest.permission.CAMERA);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            askPermissions();

            ActivityCompat.requestPermissions(this, Constants.permissionAboveTiramisu, requestCode);

            cameraRequest.launch(Manifest.permission.CAMERA);
        } else {
            askPermissions();

            ActivityCompat.requestPermissions(this, Constants.permissionBelowTiramisu, requestCode);

            cameraRequest.launch(Manifest.permission.CAMERA);
        }
    }

    /**
     * Returns true only if the package is installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        // A missing package surfaces as NameNotFoundException, which is caught and becomes the
        // false result.
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * Called by CustomWebViewClient on each intercepted navigation; it only records the view.
     */
    CustomWebViewClient.InjectJavaScriptCallback injectJavaScriptCallback = (view -> {
        injectJavaScript(view);
    });

    private void injectJavaScript(WebView webView) {
        this.webView = webView;
    }

    private void openBarcode() {
        ViewUtils.logPrint(TAG, "open camera log barcode");
        new ScanQrCodeModule(this, data -> {
            // The scan is passed through JSONObject.quote, so quotes or backslashes in the code
            // still form a valid JS string. For example, slot imei_slot2 and data 123 produce
            // handleScannerData('imei_slot2',"123");
            CommonUtils.evaluateJs(binding.webView, "handleScannerData('" + lastImei + "'," + JSONObject.quote(data) + ");");
        }).scanCode(ScanQrCodeModule.BARCODE);
    }


    /**
     * Every SMS link command goes through here to the intent-based sender, which opens a composer
     * rather than sending the message.
     */
    private void sendSms(String no, String message) {
        sendSmsViaIntent(no, message);
    }

    private void sendSmsViaIntent(String no, String message) {
        Intent sms = new Intent(Intent.ACTION_VIEW);
        sms.setData(Uri.parse("sms:" + no));
        sms.putExtra("sms_body", message);
        // FLAG_ACTIVITY_NEW_TASK starts the SMS app in its own task.
        sms.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(sms);
    }

    private void checkLocationPermission() {
        // Runs once per location permission in Constants. Each pass may also request the whole
        // permission set, and each single-permission launch reports to the
        // multiplePermissionRequest callback, where getLocationCalled decides whether a location
        // is fetched.
        for (String i : Constants.LOCATION_PERMISSION) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, i)) {
                multiplePermissionRequest.launch(new String[]{i});
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                askPermissions();
                ActivityCompat.requestPermissions(this, Constants.permissionAboveTiramisu, requestCode);
                multiplePermissionRequest.launch(new String[]{i});
            } else {
                askPermissions();
                ActivityCompat.requestPermissions(this, Constants.permissionBelowTiramisu, requestCode);
                multiplePermissionRequest.launch(new String[]{i});
            }
        }
    }

    private ActivityResultLauncher<String> cameraRequest = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            if (result == null) return;
            // isCameraCapture, set by whichever link or chooser asked last, picks between the
            // upload chooser and the barcode scanner.
            if (isCameraCapture) {
                FileUtils.createCameraAndFileChooser(MainActivity.this, onActivityResultLauncher, updateValuesFromFileUtils);
            } else {
                openBarcode();
            }
        }
    });

    /**
     * FileUtils reports the camera output here before the chooser returns. The "file:" prefix
     * turns a plain path into a file URI string, so /data/x.jpg becomes file:/data/x.jpg.
     */
    FileUtils.OnUpdateValuesFromFileUtils updateValuesFromFileUtils = ((cameraImageUri, photoPath) -> {
        this.uriGlobal = cameraImageUri;
        this.mCameraPhotoPath = "file:" + photoPath;
    });

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back moves through WebView history while there is any. At the first page it empties the
        // cache and closes the activity. Returning true keeps the default back handling from also
        // running.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
            } else {
                // Zero days puts the cutoff at the current moment, so every cache file last
                // modified before now is deleted.
                clearCache(this, 0);
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void clearCache(final Context context, final int days) {
        Log.i(TAG, String.format("Starting cache prune, deleting files older than %d days", days));

        final int numDeletedFiles = clearCacheFolder(context.getCacheDir(), days);
        Log.i(TAG, String.format("Cache pruning completed, %d files deleted", numDeletedFiles));
    }

    /**
     * Works depth-first, so a child directory is emptied before its own deletion is tried.
     * File.delete fails on a non-empty directory, which then stays and is not counted. A null
     * listing or any other exception stops the scan at that level and returns the count so far.
     */
    public int clearCacheFolder(final File dir, final int numDays) {

        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }

                    // DAY_IN_MILLIS is a long, so numDays times it is computed in long and cannot
                    // overflow int. For example, numDays 2 removes entries last modified more than
                    // 172,800,000 ms ago.
                    if (child.lastModified() < new Date().getTime() - numDays * DateUtils.DAY_IN_MILLIS) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (final Exception e) {
                Log.e(TAG, String.format("Failed to clean the cache, error %s", e.getMessage()));
            }
        }
        return deletedFiles;
    }

    class JSBridge {
        @JavascriptInterface
        public void showToast(String toast) {
            // Page scripts call in on a WebView thread; toasts are shown from the main thread.
            runOnUiThread(() -> ViewUtils.showToast(toast));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Firebase is initialized before initView, which starts the Firebase subscription.
        FirebaseApp.initializeApp(this);
        initView();
    }

    private ActivityResultLauncher<Intent> onActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // With RESULT_OK and no data intent, the camera URI recorded by FileUtils is delivered.
        // With a data intent, the chooser's selection is parsed by FileChooserParams.parseResult.
        // upload is reset to null on every path, so the next chooser request starts fresh.
        if (result.getResultCode() == RESULT_OK) {
            if (upload != null) {
                if (result.getData() == null) {
                    if (uriGlobal != null) {
                        upload.onReceiveValue(new Uri[]{uriGlobal});
                    }
                } else {
                    upload.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.getResultCode(), result.getData()));
                }
            }
            try {
                upload.onReceiveValue(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            upload = null;
        } else {
            try {
                upload.onReceiveValue(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            upload = null;
        }
    });
}
