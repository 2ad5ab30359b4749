/*
 * Wraps the ML Kit code scanner from Play services. scanCode opens the scanner UI for the given
 * formats and passes the raw text of a found code to the listener given to the constructor.
 * Cancelling or failing only shows a toast; the listener is not called in those cases.
 */
package com.torteren.phonelocker.ui;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;
import com.torteren.phonelocker.R;
import com.torteren.phonelocker.utils.ViewUtils;

public class ScanQrCodeModule {
    private static final String TAG = "ScanQrCodeActivity";

    private final Context context;
    private final OnResultListener onResult;

    public ScanQrCodeModule(Context context, OnResultListener listener) {
        this.context = context;
        this.onResult = listener;
    }

    /**
     * Pass BARCODE to accept every format, or QRCODE to accept only QR codes.
     */
    public static int BARCODE = Barcode.FORMAT_ALL_FORMATS;
    public static int QRCODE = Barcode.FORMAT_QR_CODE;

    public void scanCode(int barcodeTypes) {
        GmsBarcodeScannerOptions options = new GmsBarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                        barcodeTypes)
                .enableAutoZoom()
                .build();

        GmsBarcodeScanner scanner = GmsBarcodeScanning.getClient(context, options);
        Task<Barcode> task = scanner.startScan();
        task
                .addOnSuccessListener(barcode -> {
                    // The raw value can be null, and null is passed to the listener unchanged;
                    // only the log and the toast replace it with a not-found message.
                    String result = barcode.getRawValue();
                    onResult.onResult(result);
                    ViewUtils.logPrint(TAG, "" + (result == null ? "not found" : result));
                    ViewUtils.showToast(result == null ? "Not found" : result);
                })
                .addOnCanceledListener(() -> ViewUtils.showToast(context.getString(R.string.scanning_cancelled)))
                .addOnFailureListener(e -> ViewUtils.showToast(context.getString(R.string.scanning_failed)));
    }

    public interface OnResultListener {
        void onResult(String value);
    }
}
