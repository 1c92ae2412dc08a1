/*
 * Reports banner viewability statistics while a view is tracked. start registers a tick with the
 * shared Scheduler. On each tick, onTick measures the visible percentage of the weakly held view
 * and processViewability moves every due statistic into a fresh EventTimer passed to
 * StatSender.send. pendingStats holds one-shot OvvStat entries taken from the end of the list;
 * activeStats holds entries that must stay visible for a duration. stop unregisters the tick and
 * clears both lists and the view reference.
 */
package app.ads;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import ads.display.FloatComparator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ViewabilityTracker {
    public final EventTimer activeStats;
    public final EventTimer pendingStats;
    public boolean tracking = false;
    public final Scheduler ticker = Scheduler.INSTANCE;
    /**
     * Elapsed seconds since start, e.g. 2500 ms gives 2.5.
     */
    public final Runnable tick = () -> onTick((SystemClock.elapsedRealtime() - ViewabilityTracker.this.startTime) / 1000.0F);
    public long startTime;
    public WeakReference viewRef;

    public ViewabilityTracker(EventTimer pendingStats, EventTimer activeStats) {
        this.activeStats = activeStats;
        this.pendingStats = pendingStats;
    }

    public static ViewabilityTracker create(AdContext adContext) {
        EventTimer pendingStats = adContext.getOvvStats(1);
        EventTimer activeStats = adContext.getViewabilityStats(1);
        return new ViewabilityTracker(pendingStats, activeStats);
    }

    public final void processViewability(double d, float f, Context context) {
        // With both lists empty nothing is sent.
        if (!this.pendingStats.stats.isEmpty() || !activeStats.stats.isEmpty()) {

            // Without a live view, every active stat's timer is reset to -1, so
            // continuous-visibility timing restarts once the view returns; pending stats stay
            // untouched.
            if (context == null) {
                for (Statistic statistic : (List<Statistic>) this.activeStats.stats) {
                    statistic.setStartTime(-1.0f);
                }
                return;
            }

            // Collects this tick's stats to send, using the pending timer's type.
            EventTimer makeEventTimer = EventTimer.create(new ArrayList(), this.pendingStats.type);

            // Stats are ordered by time; stop at the first one that is not due yet.
            while (!this.pendingStats.stats.isEmpty()) {
                EventTimer eventTimer = this.pendingStats;
                // A comparison result of 1 is treated as the last stat's time being later than f.
                if (FloatComparator.compare(((OvvStat) eventTimer.stats.get(eventTimer.stats.size() - 1)).getTime(), f) == 1) {
                    break;
                }

                EventTimer eventTimer2 = this.pendingStats;
                // Removed whether or not it is sent, so a stat whose visibility check fails is
                // dropped, not retried. E.g. percent 50 and isInView true: sent at d 60, dropped
                // at d 40.
                OvvStat ovvStat = (OvvStat) eventTimer2.stats.remove(eventTimer2.stats.size() - 1);
                int i = ovvStat.percent;
                boolean m = ovvStat.isInView();
                // Sent only when the visible percentage matches the stat's expected state.
                if ((i <= d) && (m)) {
                    makeEventTimer.stats.add(ovvStat);
                } else if ((!(i <= d)) && (!m)) {
                    makeEventTimer.stats.add(ovvStat);
                }
            }

            Iterator<Statistic> it = this.activeStats.stats.iterator();

            // Example with percent 50 and duration 2: at f 1 with d 60 the timer starts at 1. At f
            // 3 the gap of 2 satisfies the duration, so the stat is added if reportable and
            // removed either way. Any tick with d below 50 resets the timer to -1.
            while (it.hasNext()) {
                Statistic next = it.next();
                int n = next.percent;
                // A negative start time means the stat is not currently being timed.
                boolean i2 = next.getStartTime() < 0.0f;
                if (d < n) {
                    next.setStartTime(-1.0f);
                } else if (i2) {
                    next.setStartTime(f);
                } else if (FloatComparator.compare(f - next.getStartTime(), next.duration) != -1) {
                    if (next.reportable) {
                        makeEventTimer.stats.add(next);
                    }
                    it.remove();
                }
            }

            // Called on every tick that reaches here, even when no stat was collected.
            StatSender.send(makeEventTimer, 2, context);
        }
    }

    public void onTick(float f) {
        double d;
        Context context;
        View view;
        WeakReference<View> weakReference = this.viewRef;
        // A missing or collected view yields a null context, which sends processViewability down
        // its reset path.
        if (weakReference == null || (view = weakReference.get()) == null) {
            context = null;
            d = 0.0d;
        } else {
            d = com.my.target.ViewMetrics.visiblePercent(view);
            context = view.getContext();
        }
        processViewability(d, f, context);
    }

    /**
     * Passing null clears an existing reference rather than replacing it. With no reference yet, a
     * WeakReference to null is stored, which onTick treats as no view.
     */
    public void setView(View view) {
        if ((view != null) || (this.viewRef == null)) {
            this.viewRef = new WeakReference(view);
        } else {
            this.viewRef.clear();
        }
    }

    public void start() {
        // A repeated start only logs, so the tick is not added twice and startTime is not reset.
        if (this.tracking) {
            DebugLog.debugTagged("ViewabilityBannerTracker", "banner viewability already tracking");
            return;
        }

        this.tracking = true;
        this.startTime = SystemClock.elapsedRealtime();
        this.ticker.add(this.tick);
    }

    public void stop() {
        this.ticker.remove(this.tick);
        this.tracking = false;
        if (this.viewRef != null) {
            this.viewRef.clear();
        }

        // With both lists emptied, processViewability returns at once until stats are added again.
        this.activeStats.stats.clear();
        this.pendingStats.stats.clear();
        this.viewRef = null;
    }
}
