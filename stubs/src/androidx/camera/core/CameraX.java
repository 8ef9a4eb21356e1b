// Stand-in for CameraX (androidx.camera.core, 1.0.0-alpha API). There is no camera here: binding marks
// the use cases as bound until unbindAll or the lifecycle's end; a bound ImageCapture takes plain
// pictures, a bound Preview hands out its (empty) surface, a bound ImageAnalysis gets no frames.
package androidx.camera.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public final class CameraX {
    private static final List<UseCase> bound = new ArrayList<>();

    public static void bindToLifecycle(LifecycleOwner owner, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to bind use cases to a destroyed lifecycle");
        }
        // Nothing checks whether a use case is already bound to another lifecycle, which CameraX
        // refuses with an exception.
        for (UseCase useCase : useCases) {
            useCase.bound = true;
            bound.add(useCase);
            if (useCase instanceof Preview) {
                ((Preview) useCase).start();
            }
        }
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                for (UseCase useCase : useCases) {
                    useCase.bound = false;
                    bound.remove(useCase);
                }
            }
        });
    }

    public static void unbindAll() {
        for (UseCase useCase : bound) {
            useCase.bound = false;
        }
        bound.clear();
    }
}
