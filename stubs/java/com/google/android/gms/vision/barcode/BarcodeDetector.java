// Stand-in for Google Play services' Vision BarcodeDetector: a frame of the camera stand-in is the
// text of the code before it, so a frame with text holds one code. The camera stand-in carries no
// format, so the formats asked for are not told apart.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

public class BarcodeDetector extends Detector<Barcode> {
    private BarcodeDetector() {
    }

    @Override
    public SparseArray<Barcode> detect(String frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        if (frame != null) {
            found.put(0, new Barcode(frame));
        }
        return found;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
