package app.ads;

import android.view.View;

import com.my.target.c1_2;

public final class RenderStatTracker extends com.my.target.o1_2 {
    public final EventTimer secondaryTracker;

    public RenderStatTracker(c1_2 host, EventTimer eventTimer, EventTimer eventTimer2) {
        super(host, eventTimer);
        this.secondaryTracker = eventTimer2;
    }

    public static RenderStatTracker create(c1_2 host, EventTimer eventTimer, EventTimer eventTimer2) {
        return new RenderStatTracker(host, eventTimer, eventTimer2);
    }

    /**
     * Sends stat code 2 for both timers, then calls d(); the log calls this killing itself after
     * render.
     */
    @Override
    public void b(View view) {
        StatSender.send(super.a, 2, view.getContext());
        StatSender.send(this.secondaryTracker, 2, view.getContext());
        DebugLog.debugTagged("ViewabilityTracker: RenderStatTracker", "Render tracked, kill self");
        d();
    }

    /**
     * Does nothing here; only the render event in b is reported.
     */
    @Override
    public void c(boolean z, float f, View view) {
    }

    @Override
    public void e() {
    }
}
