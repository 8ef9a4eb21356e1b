// Stand-in for CameraX's Preview (androidx.camera.core, 1.0.0-alpha API); once bound it hands the
// listener its output, on the main looper, as CameraX does: a surface texture into which, with no
// camera here, no frame is ever drawn.
package androidx.camera.core;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

public class Preview extends UseCase {
    private OnPreviewOutputUpdateListener listener;

    /**
     * The config is ignored.
     */
    public Preview(PreviewConfig config) {
    }

    public void setOnPreviewOutputUpdateListener(OnPreviewOutputUpdateListener listener) {
        this.listener = listener;
    }

    /** Called by CameraX when bound. */
    void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bound && listener != null) {
                SurfaceTexture texture = new SurfaceTexture(false);
                listener.onUpdated(new PreviewOutput() {
                    @Override
                    public SurfaceTexture getSurfaceTexture() {
                        return texture;
                    }
                });
            }
        });
    }

    public interface OnPreviewOutputUpdateListener {
        void onUpdated(PreviewOutput output);
    }

    public abstract static class PreviewOutput {
        public abstract SurfaceTexture getSurfaceTexture();
    }
}
