/*
 * Default TapAndPayBridge in which each method only logs a debug line. Methods returning Single
 * emit fixed values without doing any work.
 */
package app.connect

import android.app.Activity
import android.content.Context

import com.vk.superapp.bridges.dto.tapandpay.VkTokenizationNetworkName
import com.vk.superapp.core.utils.AppLogger2

import io.reactivex.rxjava3.core.Single

import tapandpay.TokenizationRequest

open class DefaultSuperappWelleZaBridge : TapAndPayBridge {
    /**
     * Starts no activity, so no result will come back for requestCode, and outData is not read.
     */
    override fun startTokenization(activity: Activity, outData: TokenizationRequest, requestCode: Int) {
        AppLogger2.debug("DefaultSuperappWelleZaBridge.addCard was called.")
    }

    /**
     * Always emits false, whatever networks or defaultNetwork are passed.
     */
    override fun checkCardNetworks(
        networks: Array<String>,
        defaultNetwork: VkTokenizationNetworkName
    ): Single<Boolean> {
        AppLogger2.debug("DefaultSuperappWelleZaBridge.canAddCard was called.")
        return Single.just(false)
    }

    /**
     * Emits an empty string immediately, as getDeviceId does too.
     */
    override fun getWalletId(): Single<String> {
        AppLogger2.debug("DefaultSuperappWelleZaBridge.getWalletId was called.")
        return Single.just("")
    }

    override fun init(ctx: Context) {
        AppLogger2.debug("DefaultSuperappWelleZaBridge.initWelleZaClient was called.")
    }

    override fun getDeviceId(): Single<String> {
        AppLogger2.debug("DefaultSuperappWelleZaBridge.getStableHardwareId was called.")
        return Single.just("")
    }
}
