/*
 * Remote request task that sends its JSON object through sendJsonRequest with fixed arguments,
 * putting 1 in the fifth position where JsonStatusRequestTask passes -1.
 */
package app.cast.media;

import com.google.android.gms.cast.internal.zzaq;

import org.json.JSONObject;

public final class JsonInfoRequestTask extends RemoteRequestTask {
    public final CastSessionImpl controller;
    public final JSONObject json;

    public JsonInfoRequestTask(CastSessionImpl controller, JSONObject json) {
        super(controller, false);
        this.controller = controller;
        this.json = json;
    }

    @Override
    public final void execute() throws zzaq {
        CastSessionImpl.getMediaChannel(controller).sendJsonRequest(getCallback(), 0, -1L, null, 1, null, null, json);
    }
}
