// Stand-in for ML Kit's GmsBarcodeScanning: the scanner reads the code that the camera stand-in
// (devices.CameraLens) sees, and is cancelled when it sees none, as when the user backs out.
package com.google.mlkit.vision.codescanner;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;

import devices.CameraLens;

public class GmsBarcodeScanning {
    public static GmsBarcodeScanner getClient(Context context, GmsBarcodeScannerOptions options) {
        // The code is read at once, with no scanning screen shown.
        return () -> {
            String code = CameraLens.seen();
            return code == null ? Tasks.<Barcode>forCanceled() : Tasks.forResult(new Barcode(code));
        };
    }
}
