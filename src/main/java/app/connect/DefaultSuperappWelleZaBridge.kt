package app.connect

import android.app.Activity
import android.content.Context

import com.vk.superapp.bridges.dto.tapandpay.VkTokenizationNetworkName
import com.vk.superapp.core.utils.l_2

import io.reactivex.rxjava3.core.Single as u_2

import payments.CardData

/**
 * Default bridge where every method only logs. canAddCard always returns false, the id getters
 * return fixed values, and addCard never delivers a result for requestCode.
 */
open class DefaultSuperappWelleZaBridge : TapAndPayBridge {
    override fun addCard(activity: Activity, outData: CardData, requestCode: Int) {
        l_2.a.b("DefaultSuperappWelleZaBridge.addCard was called.")
    }

    override fun canAddCard(
        networks: Array<String>,
        defaultNetwork: VkTokenizationNetworkName
    ): u_2<Boolean> {
        l_2.a.b("DefaultSuperappWelleZaBridge.canAddCard was called.")
        return u_2.x(false)
    }

    override fun getWalletId(): u_2<String> {
        l_2.a.b("DefaultSuperappWelleZaBridge.getWalletId was called.")
        return u_2.x("")
    }

    override fun initWelleZaClient(ctx: Context) {
        l_2.a.b("DefaultSuperappWelleZaBridge.initWelleZaClient was called.")
    }

    override fun getStableHardwareId(): u_2<String> {
        l_2.a.b("DefaultSuperappWelleZaBridge.getStableHardwareId was called.")
        return u_2.x("")
    }
}
