package app.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's shared ticker (an outside SDK that no registry serves): it runs each
 * added task on the main thread every 200 ms until the task is removed.
 */
public final class Scheduler {
    public static final Scheduler INSTANCE = new Scheduler();
    private static final long PERIOD_MS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> tasks = new ArrayList<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (Runnable task : new ArrayList<>(tasks)) {
                task.run();
            }
            if (!tasks.isEmpty()) {
                handler.postDelayed(this, PERIOD_MS);
            }
        }
    };

    private Scheduler() {
    }

    public void add(Runnable task) {
        handler.post(() -> {
            if (tasks.contains(task)) {
                return;
            }
            tasks.add(task);
            if (tasks.size() == 1) {
                handler.postDelayed(tick, PERIOD_MS);
            }
        });
    }

    public void remove(Runnable task) {
        handler.post(() -> {
            tasks.remove(task);
            if (tasks.isEmpty()) {
                handler.removeCallbacks(tick);
            }
        });
    }
}
