/*
 * Default FeatureStatusBridge that only logs. Enabling has no effect, and the check always reports
 * false.
 */
package app.connect

import android.content.Context

import com.vk.superapp.core.utils.AppLogger2

import io.reactivex.rxjava3.core.Single

open class DefaultSuperappPaymentsBridge : FeatureStatusBridge {
    override fun setFeatureEnabled(ctx: Context, enabled: Boolean) {
        AppLogger2.debug("DefaultSuperappWelleZaBridge.initPaymentsClient was called.")
    }

    /**
     * Emits false at once through Single.just, so no error path exists.
     */
    override fun checkFeatureEnabled(): Single<Boolean> {
        AppLogger2.debug("DefaultSuperappWelleZaBridge.isReadyToPayViaGoogle was called.")
        return Single.just(false)
    }
}
