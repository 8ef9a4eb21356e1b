// Stand-in for CameraX's Preview (androidx.camera.core, 1.0.0-alpha API); with no camera here, no
// preview output ever comes.
package androidx.camera.core;

import android.graphics.SurfaceTexture;

public class Preview extends UseCase {
    private OnPreviewOutputUpdateListener listener;

    public Preview(PreviewConfig config) {
    }

    public void setOnPreviewOutputUpdateListener(OnPreviewOutputUpdateListener listener) {
        this.listener = listener;
    }

    public interface OnPreviewOutputUpdateListener {
        void onUpdated(PreviewOutput output);
    }

    public abstract static class PreviewOutput {
        public abstract SurfaceTexture getSurfaceTexture();
    }
}
