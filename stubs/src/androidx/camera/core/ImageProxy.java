// Stand-in for CameraX's ImageProxy (androidx.camera.core, 1.0.0-alpha API): one camera frame.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy {
    Image getImage();
}
