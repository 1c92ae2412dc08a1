/*
 * Declares the tap-to-pay operations a host supplies: setup with a Context, device and wallet
 * identifiers as RxJava Singles, a card network check and tokenization started from an Activity
 * with a request code.
 */
package app.connect

import android.app.Activity
import android.content.Context
import com.vk.superapp.bridges.dto.tapandpay.VkTokenizationNetworkName
import io.reactivex.rxjava3.core.Single
import tapandpay.TokenizationRequest

public interface TapAndPayBridge {

    public fun init(context: Context)

    public fun getDeviceId(): Single<String>

    public fun getWalletId(): Single<String>

    public fun checkCardNetworks(
        cardNetworks: Array<String>,
        networkName: VkTokenizationNetworkName
    ): Single<Boolean>

    public fun startTokenization(activity: Activity, request: TokenizationRequest, requestCode: Int)
}
