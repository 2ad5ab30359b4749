/*
 * Runs a camera preview that reads one QR code and returns its text to the calling activity.
 * onCreate wires a QR-only detector into a CameraSource. The camera starts once the preview
 * surface exists and camera permission is held; otherwise it asks for permission and starts from
 * the permission callback. Each frame's detections go to the processor: on the first hit it
 * vibrates, stores the text in scanResult and releases the detector, and the processor's release
 * hook then sets RESULT_OK with the text under Constants.QR_CONTENT and finishes. The window is
 * marked secure, so the preview cannot be captured in screenshots or shown in recents.
 */
package com.torteren.phonelocker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.torteren.phonelocker.R;
import com.torteren.phonelocker.utils.Constants;

import java.io.IOException;

public class QRScanActivity extends AppCompatActivity {

    /**
     * Request code checked in onRequestPermissionsResult to recognise this activity's camera
     * request.
     */
    private final int RequestCameraPermission = 10;
    private SurfaceView cameraPreview;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    /**
     * Starts empty and is set only in receiveDetections; the empty check in release() relies on
     * this to tell a real scan from a release with nothing read.
     */
    private String scanResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        /*code for register view */
        cameraPreview = findViewById(R.id.cameraPreview);

        barcodeDetector =
                new BarcodeDetector.Builder(this)
                        .setBarcodeFormats(Barcode.QR_CODE)
                        .build();

        // The preview size is only a request; the camera source picks the closest size the device
        // supports.
        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(1024, 780)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED)
                .setAutoFocusEnabled(true)
                .build();
        // The camera can only start once the surface exists, so starting is tied to surfaceCreated
        // and stopping to surfaceDestroyed.
        cameraPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Without permission the camera is not started here;
                    // onRequestPermissionsResult starts it if the user grants access.
                    ActivityCompat.requestPermissions(QRScanActivity.this, new String[]{Manifest.permission.CAMERA}, RequestCameraPermission);
                    return;
                }
                try {
                    cameraSource.start(cameraPreview.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                cameraSource.stop();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
                // This hook also runs when onDestroy releases the detector, so the text is
                // returned and the activity finished only if a code was actually read.
                if (!scanResult.isEmpty()) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(Constants.QR_CONTENT, scanResult);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            }

            @Override
            public void receiveDetections(@NonNull Detector.Detections<Barcode> detections) {
                try {
                    SparseArray<Barcode> barcodes = detections.getDetectedItems();
                    // Runs for every processed frame: frames with no code are ignored, and the
                    // first frame with one ends scanning. If a frame holds several codes, only the
                    // one at index 0 is kept.
                    if (barcodes.size() != 0) {
                        /*code to enable vibrator*/
                        Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                        if (vibrator != null) {
                            // Vibrates for 1000 ms as feedback that a code was read.
                            vibrator.vibrate(1000);
                        }
                        scanResult = barcodes.valueAt(0).displayValue;
                        Log.e("QRCODE", scanResult);
                        // Releasing the detector stops further detections and leads to the
                        // processor's release() above, which hands the result back.
                        barcodeDetector.release();
                    }
                } catch (Exception e) {
                    Log.e("QRCODE", e.getMessage());
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the camera, then releases the detector, which runs the processor's release() hook
        // again.
        cameraSource.release();
        barcodeDetector.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RequestCameraPermission) {
            // Starts the camera only when the first result, the camera permission, was granted; a
            // denied or empty result leaves the preview blank.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                try {
                    cameraSource.start(cameraPreview.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
