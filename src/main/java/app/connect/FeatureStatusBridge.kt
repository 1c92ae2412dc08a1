/*
 * Reports asynchronously whether a feature is on and lets callers switch it, given a Context.
 */
package app.connect

import android.content.Context
import io.reactivex.rxjava3.core.Single

public interface FeatureStatusBridge {

    public fun checkFeatureEnabled(): Single<Boolean>
    public fun setFeatureEnabled(context: Context, enabled: Boolean)
}
