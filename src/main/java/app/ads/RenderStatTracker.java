package app.ads;

import android.view.View;

import com.my.target.ViewTrackerHost;

public final class RenderStatTracker extends com.my.target.ViewTracker {
    public final EventTimer secondaryTracker;

    public RenderStatTracker(ViewTrackerHost host, EventTimer eventTimer, EventTimer eventTimer2) {
        super(host, eventTimer);
        this.secondaryTracker = eventTimer2;
    }

    public static RenderStatTracker create(ViewTrackerHost host, EventTimer eventTimer, EventTimer eventTimer2) {
        return new RenderStatTracker(host, eventTimer, eventTimer2);
    }

    /**
     * Sends stat code 2 for both timers, then calls detach(); the log calls this killing itself after
     * render.
     */
    @Override
    public void onRender(View view) {
        StatSender.send(super.stats, 2, view.getContext());
        StatSender.send(this.secondaryTracker, 2, view.getContext());
        DebugLog.debugTagged("ViewabilityTracker: RenderStatTracker", "Render tracked, kill self");
        detach();
    }

    /**
     * Does nothing here; only the render event in onRender is reported.
     */
    @Override
    public void onVisibilityChanged(boolean z, float f, View view) {
    }

    @Override
    public void onStop() {
    }
}
