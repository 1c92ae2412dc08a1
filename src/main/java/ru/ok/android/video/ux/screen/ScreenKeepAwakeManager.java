/*
 * Keeps a window's screen on while at least one registered holder still needs it. Each request
 * stores a holder and an optional guard View; an entry counts while its guard is null or shown. A
 * global layout listener on the decor view recounts the entries while any guarded entry exists.
 * FLAG_KEEP_SCREEN_ON is added when the count rises from zero and cleared when it falls back to
 * zero.
 */
package ru.ok.android.video.ux.screen;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ScreenKeepAwakeManager {
    @SuppressWarnings("unused")
    private static final String TAG = "KeepAwake";

    private final Window managedWindow;

    public static ScreenKeepAwakeManager ofActivity(Activity activity) {
        return new ScreenKeepAwakeManager(activity.getWindow());
    }

    public static ScreenKeepAwakeManager ofWindow(Window window) {
        return new ScreenKeepAwakeManager(window);
    }

    /**
     * Stores one request; only the holder identifies it, and the guard decides whether it counts.
     */
    public static class AwakeInfo {
        public final Object holder;
        public final View guard;

        private AwakeInfo(Object holder, View guard) {
            this.holder = holder;
            this.guard = guard;
        }

        /**
         * Two entries with the same holder are equal even if their guards differ.
         */
        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AwakeInfo awakeInfo = (AwakeInfo) o;
            return holder.equals(awakeInfo.holder);
        }

        @Override public int hashCode() {
            return holder.hashCode();
        }
    }

    private final Collection<AwakeInfo> awakeHolders = new ArrayList<>();
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Count of entries that were counting at the last check; the window flag changes only when the
     * count crosses zero.
     */
    private int lastCount = 0;

    private ScreenKeepAwakeManager(Window managedWindow) {
        this.managedWindow = managedWindow;
        this.layoutListener = null;
    }

    /**
     * Matches holders with equals, so a second request for an equal holder is ignored.
     */
    private boolean inSet(Object holder) {
        for (AwakeInfo e : awakeHolders) {
            if (e.holder.equals(holder)) {
                return true;
            }
        }
        return false;
    }

    private void runVisibilityCheck() {
        int visible = 0;
        for (AwakeInfo e : awakeHolders) {
            // With one unguarded entry and one entry whose guard is hidden, visible is 1, so the
            // screen stays on.
            if (e.guard == null || e.guard.isShown()) {
                visible++;
            }
        }
        new StringBuilder().append("visibility check, now: ").append(visible).append(" , last: ").append(lastCount);
        if (visible != lastCount) {
            // Changes that stay above zero, such as from 2 to 1, only update lastCount.
            if (visible > 0 && lastCount == 0) {
                managedWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else if (visible == 0 && lastCount > 0) {
                managedWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            lastCount = visible;
        }
    }

    /**
     * Registers the layout listener on the first guarded entry and removes it when none remain, so
     * guard visibility is polled only while it matters.
     */
    private void runListenerState() {
        int guarded = 0;
        for (AwakeInfo e : awakeHolders) {
            if (e.guard != null) {
                guarded++;
            }
        }
        new StringBuilder().append("listener state, guarded: ").append(guarded);
        if (layoutListener == null && guarded > 0) {
            layoutListener = () -> runVisibilityCheck();
            managedWindow.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        if (layoutListener != null && guarded == 0) {
            managedWindow.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }

    /**
     * The view acts both as the holder and as its own guard.
     */
    public void requestAwakeSelf(View holder) {
        requestAwake(holder, holder);
    }

    public void requestAwake(Object holder, View guard) {
        if (inSet(holder)) {
            return;
        }
        new StringBuilder().append("guarded awake on: ").append(System.identityHashCode(holder)).append(" , guard: ")
            .append(System.identityHashCode(guard));
        AwakeInfo new_e = new AwakeInfo(holder, guard);
        awakeHolders.add(new_e);
        // The listener state is set before the first visibility check, so later changes in the
        // guard's visibility are picked up.
        runListenerState();
        runVisibilityCheck();
    }

    public void requestAwakeUnguarded(Object holder) {
        if (inSet(holder)) {
            return;
        }
        new StringBuilder().append("unguarded awake on: ").append(System.identityHashCode(holder));
        AwakeInfo new_e = new AwakeInfo(holder, null);
        awakeHolders.add(new_e);
        // No listener update is needed, since an unguarded entry never changes the guarded count.
        runVisibilityCheck();
    }

    /**
     * Removes every entry whose holder is equal to the argument; releasing an unknown holder does
     * nothing.
     */
    public void releaseAwake(Object holder) {
        if (!inSet(holder)) {
            return;
        }
        Iterator<AwakeInfo> i = awakeHolders.iterator();
        while (i.hasNext()) {
            AwakeInfo e = i.next();
            if (e.holder.equals(holder)) {
                i.remove();
            }
        }
        new StringBuilder().append("release on: ").append(System.identityHashCode(holder));
        // Removing the last guarded entry also unregisters the layout listener.
        runListenerState();
        runVisibilityCheck();
    }
}
