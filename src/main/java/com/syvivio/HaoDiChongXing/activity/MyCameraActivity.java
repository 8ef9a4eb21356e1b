/*
 * Runs a CameraX preview, still capture and frame analysis bound to this activity's lifecycle, and
 * returns a captured photo's path to the caller. initView registers a layout listener that
 * re-rotates the preview and posts startCamera. startCamera builds the three use cases, wires the
 * shoot and cancel buttons and binds everything; analysis callbacks run on a dedicated
 * HandlerThread that onDestroy stops before unbinding all use cases.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.media.Image;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Rational;
import android.util.Size;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.camera.core.CameraX;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageAnalysisConfig;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureConfig;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.PreviewConfig;
import androidx.lifecycle.LifecycleOwner;

import com.socks.library.KLog;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;

import java.io.File;

public class MyCameraActivity extends BaseActivity implements LifecycleOwner {

    TextureView viewFinder;
    Button btnCancle;
    Button btnShoot;

    /**
     * Created in startCamera and null until then, which onDestroy checks.
     */
    HandlerThread handlerThread;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_camera;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Every layout change recomputes the preview rotation so the texture follows size and
        // display-rotation changes.
        viewFinder.addOnLayoutChangeListener((view,
                                              left,
                                              top,
                                              right,
                                              bottom,
                                              oldLeft,
                                              oldTop,
                                              oldRight,
                                              oldBottom) -> updateTransform());

        try {
            // Posting queues startCamera on the main thread to run after initView returns rather
            // than during it.
            viewFinder.post(() -> startCamera());
        } catch (Throwable t) {

        }
    }

    private void startCamera() {

        // Aspect ratio 9:16 and 1280x720 are targets; CameraX may choose the nearest size the
        // device supports.
        PreviewConfig config = new PreviewConfig.Builder()
                .setTargetAspectRatio(new Rational(9,16))
                .setTargetResolution(new Size(1280,720))
                .build();
         Preview preview = new Preview(config);

        // On each new preview output the TextureView is removed and re-added at index 0, keeping
        // it beneath its siblings, because a TextureView only takes a new SurfaceTexture this way;
        // the rotation is then reapplied.
        preview.setOnPreviewOutputUpdateListener(output -> {
            ViewGroup parent = (ViewGroup) viewFinder.getParent();
            parent.removeView(viewFinder);
            parent.addView(viewFinder, 0);
            viewFinder.setSurfaceTexture(output.getSurfaceTexture());
            updateTransform();
        });


        ImageCaptureConfig imageCaptureConfig = new ImageCaptureConfig.Builder()
                .setTargetAspectRatio(new Rational(1, 1))
                .setCaptureMode(ImageCapture.CaptureMode.MIN_LATENCY)
                .build();
        ImageCapture imageCapture = new ImageCapture(imageCaptureConfig);

        btnShoot.setOnClickListener(view -> {
            // Each shot gets a new file in the external cache directory named by the current
            // millisecond time, so consecutive shots get different names unless taken within the
            // same millisecond.
            File file = new File(getExternalCacheDir() + "/"
                    + System.currentTimeMillis() + ".jpg");
            imageCapture.takePicture(file, new ImageCapture.OnImageSavedListener() {
                @Override
                public void onImageSaved(File file) {
                    KLog.d("saved " + file.getAbsolutePath());
                    Intent intent = new Intent();
                    intent.putExtra("path", file.getAbsolutePath());
                    // Result code 2 with the extra path carries the saved file's absolute path
                    // back to the launching activity before the screen closes.
                    setResult(2, intent);
                    finish();
                }

                @Override
                public void onError(ImageCapture.UseCaseError useCaseError, String message, Throwable cause) {
                    KLog.d("error " + message);
                    if (cause != null) {
                        cause.printStackTrace();
                    }
                }
            });
        });



        // Analyzer callbacks run on this thread's looper, keeping per-frame work off the main
        // thread.
        handlerThread = new HandlerThread("Analyze-thread");
        handlerThread.start();
        ImageAnalysisConfig imageAnalysisConfig = new ImageAnalysisConfig.Builder()
                .setCallbackHandler(new Handler(handlerThread.getLooper()))
                .setImageReaderMode(ImageAnalysis.ImageReaderMode.ACQUIRE_LATEST_IMAGE)
                .setTargetAspectRatio(new Rational(1, 1))
                .build();
        ImageAnalysis imageAnalysis = new ImageAnalysis(imageAnalysisConfig);
        imageAnalysis.setAnalyzer(new MyAnalyzer());
        // Binds preview, capture and analysis together to this activity's lifecycle.
        CameraX.bindToLifecycle(this , preview, imageCapture,imageAnalysis);

        btnCancle.setOnClickListener(view -> finish());
    }

    private void updateTransform() {
        Matrix matrix = new Matrix();
        float centerX = viewFinder.getWidth() / 2f;
        float centerY = viewFinder.getHeight() / 2f;

        float rotationDegrees;
        // Index is Surface.ROTATION_0 to ROTATION_270 (values 0 to 3); for example ROTATION_90
        // gives 90, and the matrix then rotates by -90 about the view centre to counter the
        // display rotation.
        float[] mRotaion = new float []{0,90f,180f,270f};

        rotationDegrees = mRotaion[viewFinder.getDisplay().getRotation()];

        matrix.postRotate(-rotationDegrees, centerX, centerY);
        viewFinder.setTransform(matrix);
    }

    private class MyAnalyzer implements ImageAnalysis.Analyzer {
        @Override
        public void analyze(ImageProxy imageProxy, int rotationDegrees) {
            // Only logs each frame's width and height; a null image is skipped.
            Image image = imageProxy.getImage();
            if (image != null)
                KLog.d("camera", image.getWidth() + "," + image.getHeight());
        }
    }
    @Override
    protected void onDestroy() {
        // The thread is quit only if startCamera created it; unbindAll then detaches every CameraX
        // use case before the activity is destroyed.
        if (handlerThread != null)
            handlerThread.quitSafely();
        CameraX.unbindAll();
        super.onDestroy();
    }
}
