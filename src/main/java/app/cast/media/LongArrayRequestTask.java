/*
 * Remote request task that sends its long id array through the media channel's sendTrackIds with
 * this task's callback; unlike IntArrayRequestTask, it passes false to the superclass.
 */
package app.cast.media;

import com.google.android.gms.cast.internal.zzaq;

public final class LongArrayRequestTask extends RemoteRequestTask {
    public final CastSessionImpl controller;
    public final long[] trackIds;

    public LongArrayRequestTask(CastSessionImpl controller, long[] trackIds) {
        super(controller, false);
        this.controller = controller;
        this.trackIds = trackIds;
    }

    @Override
    public final void execute() throws zzaq {
        CastSessionImpl.getMediaChannel(controller).sendTrackIds(getCallback(), this.trackIds);
    }
}
