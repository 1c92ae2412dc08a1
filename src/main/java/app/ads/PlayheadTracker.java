/*
 * Collects the playhead events from the context's "playheadTimerValue" entry and registers a new
 * event timer spanning the context's duration.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;

// Tracks playhead events and the timer that drives them.
public class PlayheadTracker {
    public final ArrayList playheadEvents;
    public final EventTimer timer;
    public int lastPosition = -1;

    public PlayheadTracker(AdContext adContext) {
        ArrayList<PlayheadEvent> events = new ArrayList<PlayheadEvent>();
        TimerValue3 timerValue = adContext.getTimerValue("playheadTimerValue");
        List valuesList = timerValue.values;
        // Each element of the raw list is cast to AdEvent, and only PlayheadEvent instances are
        // copied into a new list, so later changes to timerValue.values are not seen here.
        for (AdEvent event : (List<AdEvent>) valuesList) {
            if (event instanceof PlayheadEvent) {
                events.add((PlayheadEvent) event);
            }
        }
        this.playheadEvents = events;

        EventTimer eventTimer = EventTimer.create(new ArrayList<>(), adContext.getDuration());
        this.timer = eventTimer;
        // Each construction calls addTimer again with a fresh timer whose event list starts empty.
        adContext.addTimer(eventTimer);
    }

    public static PlayheadTracker create(AdContext adContext) {
        return new PlayheadTracker(adContext);
    }
}
