/*
 * Keeps, in their original order, only the section's stats that are viewability stats; threshold
 * starts at -1.
 */
package ads.display;

import java.util.ArrayList;
import java.util.List;

public class MrcStatsCollector {

    public final ArrayList<ViewabilityStat> mrcStats = new ArrayList<>();
    public float threshold = -1;

    /**
     * Filtering happens once here, so stats added to the section later are not picked up.
     */
    public MrcStatsCollector(StatsSection section) {
        final List<MrcStat> customStats = section.getStats();
        for (MrcStat stat : customStats) {
            if (stat instanceof ViewabilityStat) {
                mrcStats.add((ViewabilityStat) stat);
            }
        }
    }

    public static MrcStatsCollector create(StatsSection section) {
        return new MrcStatsCollector(section);
    }

}
