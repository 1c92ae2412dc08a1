/*
 * Remote request task that carries a MediaInfoRequest and, when executed, sends it on the
 * session's media channel together with this task's callback; the superclass gets false.
 */
package app.cast.media;

import app.cast.core.MediaInfoRequest;

import com.google.android.gms.cast.internal.zzaq;

public final class ImageRequestTask extends RemoteRequestTask {
    public final CastSessionImpl controller;
    public final MediaInfoRequest request;

    public ImageRequestTask(CastSessionImpl controller, MediaInfoRequest request) {
        super(controller, false);
        this.controller = controller;
        this.request = request;
    }

    @Override
    public final void execute() throws zzaq {
        CastSessionImpl.getMediaChannel(controller).sendMediaInfoRequest(getCallback(), request);
    }
}
