/*
 * Keeps a single static PriorityTaskManager, and getTaskManager returns it, so every holder,
 * including instance, hands out the same manager.
 */
package video.player;

import com.google.android.exoplayer2.util.PriorityTaskManager;

public final class PriorityTaskManagerHolder {
    public static final PriorityTaskManagerHolder instance = new PriorityTaskManagerHolder();
    public static final PriorityTaskManager taskManager = new PriorityTaskManager();

    public final PriorityTaskManager getTaskManager() {
        return taskManager;
    }
}
