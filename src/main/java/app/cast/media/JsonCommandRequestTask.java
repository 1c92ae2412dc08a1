/*
 * Remote request task holding a JSON object that, when executed, passes it and this task's
 * callback to the media channel's sendJsonCommand; the superclass receives false.
 */
package app.cast.media;

import com.google.android.gms.cast.internal.zzaq;

import org.json.JSONObject;

public final class JsonCommandRequestTask extends RemoteRequestTask {
    public final CastSessionImpl controller;
    public final JSONObject json;

    public JsonCommandRequestTask(CastSessionImpl controller, JSONObject json) {
        super(controller, false);
        this.controller = controller;
        this.json = json;
    }

    @Override
    public final void execute() throws zzaq {
        CastSessionImpl.getMediaChannel(controller).sendJsonCommand(getCallback(), json);
    }
}
