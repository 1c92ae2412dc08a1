/*
 * Remote request task that, when executed, sends its stored int id array through the session's
 * media channel with this task's callback; the superclass is built with true.
 */
package app.cast.media;

import com.google.android.gms.cast.internal.zzaq;

public final class IntArrayRequestTask extends RemoteRequestTask {
    public final CastSessionImpl controller;
    public final int[] trackIds;

    public IntArrayRequestTask(CastSessionImpl controller, boolean flag, int[] trackIds) {
        super(controller, true);
        this.controller = controller;
        this.trackIds = trackIds;
    }

    @Override
    public final void execute() throws zzaq {
        CastSessionImpl.getMediaChannel(controller).sendItemIds(getCallback(), this.trackIds);
    }
}
