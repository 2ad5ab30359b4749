// Stand-in for Google Play services' Vision Barcode: a code that a BarcodeDetector found.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int QR_CODE = 256;

    public final String displayValue;

    Barcode(String displayValue) {
        this.displayValue = displayValue;
    }
}
