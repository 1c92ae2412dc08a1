package app.connect

import android.content.Context
import oa0.u_2

public interface FeatureStatusBridge {

    /**
     * Reading is asynchronous, while setting needs a Context and returns nothing.
     */
    public fun checkFeatureEnabled(): u_2<Boolean>
    public fun setFeatureEnabled(context: Context, enabled: Boolean)
}
