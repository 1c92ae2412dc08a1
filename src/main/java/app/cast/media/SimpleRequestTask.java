/*
 * Remote request task that, when executed, calls the media channel's sendSimpleRequest with only
 * this task's callback; the superclass gets false.
 */
package app.cast.media;

import com.google.android.gms.cast.internal.zzaq;

public final class SimpleRequestTask extends RemoteRequestTask {
    public final CastSessionImpl controller;

    public SimpleRequestTask(CastSessionImpl controller) {
        super(controller, false);
        this.controller = controller;
    }

    @Override
    public final void execute() throws zzaq {
        CastSessionImpl.getMediaChannel(controller).sendSimpleRequest(getCallback());
    }
}
