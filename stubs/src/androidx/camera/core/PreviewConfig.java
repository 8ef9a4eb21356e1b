// Stand-in for CameraX's PreviewConfig (androidx.camera.core, 1.0.0-alpha API).
package androidx.camera.core;

import android.util.Rational;
import android.util.Size;

public final class PreviewConfig {
    PreviewConfig() {
    }

    public static final class Builder {
        /**
         * Both setters ignore their values here, unlike CameraX's builder.
         */
        public Builder setTargetAspectRatio(Rational aspectRatio) {
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public PreviewConfig build() {
            return new PreviewConfig();
        }
    }
}
