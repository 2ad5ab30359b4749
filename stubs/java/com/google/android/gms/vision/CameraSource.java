// Stand-in for Google Play services' Vision CameraSource: once started, it hands what the camera
// stand-in (devices.CameraLens) sees to the detector, a frame every FRAME_MILLIS, until stopped.
package com.google.android.gms.vision;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import devices.CameraLens;

import java.io.IOException;

public class CameraSource {
    static final long FRAME_MILLIS = 100;

    private final Detector<?> detector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            detector.receiveFrame(CameraLens.seen());
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /**
     * The holder is ignored, nothing is drawn and no IOException is thrown; the real source opens
     * the camera and previews there.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        handler.removeCallbacks(frame);
        handler.post(frame);
        return this;
    }

    public void stop() {
        handler.removeCallbacks(frame);
    }

    public void release() {
        stop();
    }

    public static class Builder {
        private final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        /**
         * Ignored here, as are focus mode and autofocus.
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setFocusMode(String mode) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector);
        }
    }
}
