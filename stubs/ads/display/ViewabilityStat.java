package ads.display;

/**
 * Stand-in for the ad SDK's viewability stat (an outside SDK that no registry serves): an MRC stat that a MrcStatsCollector gathers.
 */
public class ViewabilityStat extends MrcStat {
    public ViewabilityStat(String statName, String statDescription, float ratio, int type, boolean required) {
        super(statName, statDescription, ratio, type, required);
    }
}
