package app.connect

import android.content.Context

import com.vk.superapp.core.utils.l_2

import io.reactivex.rxjava3.core.Single as u_2

/**
 * Default bridge that only logs; isReadyToPayViaGoogle always reports false.
 */
open class DefaultSuperappPaymentsBridge : FeatureStatusBridge {
    override fun initPaymentsClient(ctx: Context, enabled: Boolean) {
        l_2.a.b("DefaultSuperappWelleZaBridge.initPaymentsClient was called.")
    }

    override fun isReadyToPayViaGoogle(): u_2<Boolean> {
        l_2.a.b("DefaultSuperappWelleZaBridge.isReadyToPayViaGoogle was called.")
        return u_2.x(false)
    }
}
