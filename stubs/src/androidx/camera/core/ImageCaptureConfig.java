// Stand-in for CameraX's ImageCaptureConfig (androidx.camera.core, 1.0.0-alpha API).
package androidx.camera.core;

import android.util.Rational;

public final class ImageCaptureConfig {
    final Rational aspectRatio;

    ImageCaptureConfig(Rational aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public static final class Builder {
        private Rational aspectRatio = new Rational(4, 3);

        public Builder setTargetAspectRatio(Rational aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        /**
         * The capture mode is ignored in this stub, whereas CameraX keeps it in the config.
         */
        public Builder setCaptureMode(ImageCapture.CaptureMode mode) {
            return this;
        }

        public ImageCaptureConfig build() {
            return new ImageCaptureConfig(aspectRatio);
        }
    }
}
