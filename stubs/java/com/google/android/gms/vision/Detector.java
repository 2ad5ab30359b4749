// Stand-in for Google Play services' Vision Detector, whose detection runs inside Google Play
// services: here a frame is what the camera stand-in (devices.CameraLens) sees.
package com.google.android.gms.vision;

import android.util.SparseArray;

import androidx.annotation.NonNull;

public abstract class Detector<T> {
    private Processor<T> processor;

    /** The items found in one frame, keyed by id. */
    public abstract SparseArray<T> detect(String frame);

    public void receiveFrame(String frame) {
        if (processor != null) {
            processor.receiveDetections(new Detections<>(detect(frame)));
        }
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Stops detection and releases the processor. */
    public void release() {
        Processor<T> released = processor;
        processor = null;
        if (released != null) {
            released.release();
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(@NonNull Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }
}
