/*
 * Builds its own screen in code: a camera preview surface above a shoot button. The camera is
 * opened in onResume only once the CAMERA permission is granted, and it is released in onPause.
 * The preview starts only when both the camera and the surface exist, so startPreview is called
 * from onResume and from surfaceCreated, and the later of the two does the work. handlePictureData
 * writes the JPEG bytes into the app's private files directory, sets the path as the result and
 * closes the screen.
 */
package com.ixbevo.weather.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixbevo.weather.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one picture with the camera and returns the path of the JPEG it kept (extra "path").
 */
public class A01_CustomCameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    private Camera camera;
    /** The preview's surface while it exists. */
    private SurfaceHolder preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button shoot = new Button(this);
        shoot.setText("拍照");
        // The click does nothing while the camera is null, which is before permission is granted,
        // while the screen is paused, or if no camera could be opened.
        shoot.setOnClickListener(v -> {
            if (camera != null) {
                camera.takePicture(null, null, new CameraCaptureCallback(this));
            }
        });
        SurfaceView surface = new SurfaceView(this);
        surface.getHolder().addCallback(this);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 gives the surface all the height the button leaves over.
        screen.addView(surface, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        screen.addView(shoot);
        setContentView(screen);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // Camera.open() with no argument opens the first back-facing camera. It returns null
            // on a device without one, and then both the button and startPreview stay idle.
            camera = Camera.open();
            startPreview();
        }
    }

    /** Shows the camera's picture on the surface once both are there. */
    private void startPreview() {
        // The second of the two callbacks to arrive is the one that starts the preview.
        if (camera != null && preview != null) {
            try {
                camera.setPreviewDisplay(preview);
                camera.startPreview();
            } catch (IOException e) {
                showToast("相机预览失败");
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        preview = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder makes startPreview wait for the next surfaceCreated.
        preview = null;
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The camera is released before super.onPause and nulled, so a later click or
            // startPreview skips it until onResume opens it again.
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    void handlePictureData(byte[] data) {
        // The millisecond time in the name gives each shot its own file, for example
        // photo_12345.jpg.
        File file = new File(getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            // The result is set only after the bytes were written. If writing fails, the caller
            // gets no path.
            setResult(RESULT_OK, new Intent().putExtra("path", file.getPath()));
        } catch (IOException e) {
            showToast("保存照片失败");
        }
        // Runs after a failed save as well, so the screen closes in both cases.
        finish();
    }
}
