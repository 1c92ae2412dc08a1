package app.connect

import android.content.Context
import io.reactivex.rxjava3.core.Single as u_2

public interface FeatureStatusBridge {

    /**
     * Reading is asynchronous, while setting needs a Context and returns nothing.
     */
    public fun checkFeatureEnabled(): u_2<Boolean>
    public fun setFeatureEnabled(context: Context, enabled: Boolean)
}
