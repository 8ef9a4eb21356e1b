// Stand-in for CameraX's UseCase (androidx.camera.core, 1.0.0-alpha API): what CameraX binds to a lifecycle.
package androidx.camera.core;

public abstract class UseCase {
    boolean bound;
}
