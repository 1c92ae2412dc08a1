/*
 * Remote request task that, when executed, has the session's media channel send its flagged
 * request with this task's callback; the superclass is built with true.
 */
package app.cast.media;

import com.google.android.gms.cast.internal.zzaq;

public final class BooleanRequestTask extends RemoteRequestTask {
    public final CastSessionImpl controller;

    public BooleanRequestTask(CastSessionImpl controller, boolean flag) {
        super(controller, true);
        this.controller = controller;
    }

    @Override
    public final void execute() throws zzaq {
        CastSessionImpl.getMediaChannel(controller).sendFlaggedRequest(getCallback());
    }
}
