/*
 * Remote request task that calls the session media channel's sendStatusRequest with only this
 * task's callback; the superclass gets false.
 */
package app.cast.media;

import com.google.android.gms.cast.internal.zzaq;

public final class StatusRequestTask extends RemoteRequestTask {
    public final CastSessionImpl controller;

    public StatusRequestTask(CastSessionImpl controller) {
        super(controller, false);
        this.controller = controller;
    }

    @Override
    public final void execute() throws zzaq {
        CastSessionImpl.getMediaChannel(controller).sendStatusRequest(getCallback());
    }
}
