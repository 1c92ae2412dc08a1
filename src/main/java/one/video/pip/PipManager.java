/*
 * When the lifecycle owner it observes is destroyed, the nested observer calls the static
 * releaseManager, passing null as the manager argument.
 */
package one.video.pip;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class PipManager {

    public static final void releaseManager(PipManager manager) {
        throw null;
    }

    /**
     * Non-static inner class, so each instance is tied to the PipManager that created it.
     */
    public final class LifecycleObserverImpl implements DefaultLifecycleObserver {
        @Override // androidx.lifecycle.DefaultLifecycleObserver
        public void onDestroy(LifecycleOwner owner) {
            PipManager.releaseManager(null);
        }
    }
}
