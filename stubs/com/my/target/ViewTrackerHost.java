package com.my.target;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's holder of an ad view's trackers (an outside SDK that no registry
 * serves): the trackers that still watch the view; a tracker that is done takes itself out.
 */
public class ViewTrackerHost {
    public final List<ViewTracker> trackers = new ArrayList<>();

    public void add(ViewTracker tracker) {
        trackers.add(tracker);
    }

    public void remove(ViewTracker tracker) {
        trackers.remove(tracker);
    }
}
