// Stand-in for CameraX's ImageCapture (androidx.camera.core, 1.0.0-alpha API). The camera is plain: a
// picture is one solid grey JPEG, 640 pixels wide in the configured aspect ratio, written to the file
// asked for; the listener hears of it on the main looper, or of the error (not bound to a camera,
// the file cannot be written).
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCapture extends UseCase {
    private static final int WIDTH = 640;

    private final Rational aspectRatio;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageCapture(ImageCaptureConfig config) {
        this.aspectRatio = config.aspectRatio;
    }

    public void takePicture(File file, OnImageSavedListener listener) {
        handler.post(() -> {
            if (!bound) {
                listener.onError(UseCaseError.UNKNOWN_ERROR, "Not bound to a valid Camera [" + this + "]", null);
                return;
            }
            // A grey picture of fixed width replaces a camera frame; the default 4:3 gives 640 by
            // 480.
            int height = Math.max(1, Math.round(WIDTH * aspectRatio.getDenominator() / (float) aspectRatio.getNumerator()));
            Bitmap picture = Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            try (FileOutputStream out = new FileOutputStream(file)) {
                jpeg.writeTo(out);
            } catch (IOException e) {
                listener.onError(UseCaseError.FILE_IO_ERROR, "Failed to write or close the file", e);
                return;
            } finally {
                picture.recycle();
            }
            listener.onImageSaved(file);
        });
    }

    public enum CaptureMode {
        MAX_QUALITY, MIN_LATENCY
    }

    public enum UseCaseError {
        UNKNOWN_ERROR, FILE_IO_ERROR
    }

    public interface OnImageSavedListener {
        void onImageSaved(File file);

        void onError(UseCaseError useCaseError, String message, Throwable cause);
    }
}
