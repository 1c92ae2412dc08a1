package ads.display;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's section of viewability stats (an outside SDK that no registry serves): the stats it was given;
 * setValueAt takes in another section's stats, each set to the value given.
 */
public class StatsSection {
    private final List<MrcStat> stats = new ArrayList<>();

    public List<MrcStat> getStats() {
        return stats;
    }

    public void setValueAt(StatsSection other, float value) {
        for (MrcStat stat : other.stats) {
            stat.setValue(value);
            stats.add(stat);
        }
    }
}
