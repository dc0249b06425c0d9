/*
 * Passes the picture bytes from the camera straight to the owning activity's handlePictureData,
 * which does all processing; the camera argument is ignored.
 */
package com.ixbevo.weather.activities;

import android.hardware.Camera;

/**
 * 照相回调类
 */
final class CameraCaptureCallback implements Camera.PictureCallback {

    final A01_CustomCameraActivity activity;

    CameraCaptureCallback(A01_CustomCameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        activity.handlePictureData(data);
    }
}
