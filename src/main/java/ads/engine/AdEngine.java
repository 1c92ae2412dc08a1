/*
 * Loads a string payload within an Android Context; its nested listener interface declares no
 * callbacks.
 */
package ads.engine;

import android.content.Context;

public interface AdEngine {
    void load(String payload, Context context);

    void setListener(AdEngineListener listener);

    interface AdEngineListener {

    }
}
