/*
 * Remote request task that hands its JSON object and this task's callback to the media channel's
 * sendJsonUpdate when executed; the superclass is constructed with false.
 */
package app.cast.media;

import com.google.android.gms.cast.internal.zzaq;

import org.json.JSONObject;

public final class JsonUpdateRequestTask extends RemoteRequestTask {
    public final CastSessionImpl controller;
    public final JSONObject json;

    public JsonUpdateRequestTask(CastSessionImpl controller, JSONObject json) {
        super(controller, false);
        this.controller = controller;
        this.json = json;
    }

    @Override
    public final void execute() throws zzaq {
        CastSessionImpl.getMediaChannel(controller).sendJsonUpdate(getCallback(), this.json);
    }
}
