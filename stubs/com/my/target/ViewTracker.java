package com.my.target;

import android.view.View;

import app.ads.EventTimer;

/**
 * Stand-in for the ad SDK's view tracker base (an outside SDK that no registry serves): a tracker
 * of an ad view, held by its host, with the stats it sends; it is told when the view is drawn,
 * when its share in view changes and when tracking stops, and detach takes it out of its host.
 */
public abstract class ViewTracker {
    public final ViewTrackerHost host;
    public final EventTimer stats;

    public ViewTracker(ViewTrackerHost host, EventTimer stats) {
        this.host = host;
        this.stats = stats;
        host.add(this);
    }

    public abstract void onRender(View view);

    public abstract void onVisibilityChanged(boolean visible, float percent, View view);

    public abstract void onStop();

    public void detach() {
        host.remove(this);
    }
}
