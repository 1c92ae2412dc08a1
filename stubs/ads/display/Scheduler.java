package ads.display;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's one-shot timer (an outside SDK that no registry serves): it runs a
 * task on the main thread once its delay in milliseconds has passed, unless cancelled first.
 */
public class Scheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delayMs;

    public Scheduler(long delayMs) {
        this.delayMs = delayMs;
    }

    public static Scheduler create(long delayMs) {
        return new Scheduler(delayMs);
    }

    public void schedule(Runnable task) {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMs);
    }

    public void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
