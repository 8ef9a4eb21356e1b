// Stand-in for CameraX's ImageAnalysisConfig (androidx.camera.core, 1.0.0-alpha API).
package androidx.camera.core;

import android.os.Handler;
import android.util.Rational;

public final class ImageAnalysisConfig {
    ImageAnalysisConfig() {
    }

    public static final class Builder {
        /**
         * Every setter here ignores its argument, unlike CameraX's builder, which keeps it in the
         * config.
         */
        public Builder setCallbackHandler(Handler handler) {
            return this;
        }

        public Builder setImageReaderMode(ImageAnalysis.ImageReaderMode mode) {
            return this;
        }

        public Builder setTargetAspectRatio(Rational aspectRatio) {
            return this;
        }

        public ImageAnalysisConfig build() {
            return new ImageAnalysisConfig();
        }
    }
}
