/*
 * Holds a process-wide refreshPending flag and registers a listener that resets it to false when
 * the process lifecycle reaches onStop.
 */
package one.video.pip.utils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

public final class RefreshPipHolder {
    /**
     * Static, so every caller shares one value; setRefreshPending on INSTANCE writes this same
     * field.
     */
    public static boolean refreshPending;
    public static final RefreshPipHolder INSTANCE = new RefreshPipHolder();

    static {
        // Runs once, when the class is first initialized (for example on the first read of
        // INSTANCE), so one listener is registered for the whole process.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener());
    }

    public final void setRefreshPending(boolean pending) {
        refreshPending = pending;
    }

    public static final class AppLifecycleListener implements DefaultLifecycleObserver {
        @Override // androidx.lifecycle.DefaultLifecycleObserver
        public void onStop(LifecycleOwner owner) {
            RefreshPipHolder.INSTANCE.setRefreshPending(false);
        }
    }
}
