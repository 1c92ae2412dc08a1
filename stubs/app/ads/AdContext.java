package app.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's ad context (an outside SDK that no registry serves): an ad's config,
 * duration, its named timer values, the stats it reports (shown-in-view and viewability stats, by
 * type) and the timers that track it. The SDK serves no ad here, so it starts with none.
 */
public class AdContext {
    public final AdConfig config;
    public final Map<String, TimerValue3> timerValues = new HashMap<>();
    public final List<OvvStat> ovvStats = new ArrayList<>();
    public final List<Statistic> viewabilityStats = new ArrayList<>();
    public final List<EventTimer> timers = new ArrayList<>();
    public int duration;

    public AdContext(AdConfig config) {
        this.config = config;
    }

    public static AdContext create(AdConfig config) {
        return new AdContext(config);
    }

    public TimerValue3 getTimerValue(String name) {
        TimerValue3 value = timerValues.get(name);
        if (value == null) {
            value = new TimerValue3();
            timerValues.put(name, value);
        }
        return value;
    }

    public int getDuration() {
        return duration;
    }

    public void addTimer(EventTimer timer) {
        timers.add(timer);
    }

    public EventTimer getOvvStats(int type) {
        return EventTimer.create(ofType(ovvStats, type), type);
    }

    public EventTimer getViewabilityStats(int type) {
        return EventTimer.create(ofType(viewabilityStats, type), type);
    }

    private static List ofType(List<? extends StatBase> stats, int type) {
        List result = new ArrayList();
        for (StatBase stat : stats) {
            if (stat.type == type) {
                result.add(stat);
            }
        }
        return result;
    }
}
