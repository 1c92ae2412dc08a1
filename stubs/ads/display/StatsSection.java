package ads.display;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's section of viewability stats (an outside SDK that no registry serves): the stats it was given.
 */
public class StatsSection {
    private final List<MrcStat> stats = new ArrayList<>();

    public List<MrcStat> getStats() {
        return stats;
    }
}
