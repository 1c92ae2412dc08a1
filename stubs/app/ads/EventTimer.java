package app.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's timed stat list (an outside SDK that no registry serves): the stats
 * that fall due as an ad plays or shows, with the type (or the duration) they belong to.
 */
public class EventTimer {
    public final List stats;
    public final int type;

    public EventTimer(List stats, int type) {
        this.stats = stats != null ? stats : new ArrayList();
        this.type = type;
    }

    public static EventTimer create(List stats, int type) {
        return new EventTimer(stats, type);
    }
}
