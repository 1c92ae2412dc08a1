/*
 * Describes what a host must supply to the networking layer: setters for a nullable token and user
 * agent, a version string and session time, a fixed set of per-area contract objects, and a URL
 * fetch that answers as an RxJava Observable. Callers reach it through the registry's apiProvider
 * field, which is null until the host sets it.
 */
package app.connect

import com.vk.superapp.api.contract.ContractMarker
import com.vk.superapp.api.contract.ValidationContract
import com.vk.superapp.api.contract.ToggleContract
import model.UrlRequest
import io.reactivex.rxjava3.core.Observable

public interface ApiContractProvider {
    public fun setToken(token: String?)
    public fun setUserAgent(userAgent: String?)
    public val version: String

    public val sessionTime: Long
    public val adsContract: ContractMarker
    public val storageContract: ContractMarker
    /**
     * verificationContract and accountContract are the only contracts not typed as ContractMarker;
     * they use ValidationContract and ToggleContract instead.
     */
    public val verificationContract: ValidationContract
    public val commonContract: ContractMarker
    public val geoContract: ContractMarker
    public val notificationContract: ContractMarker
    public val cardContract: ContractMarker
    public val profileContract: ContractMarker
    public val orderContract: ContractMarker
    public val purchaseContract: ContractMarker
    public val routerContract: ContractMarker
    public val permissionContract: ContractMarker
    public val subscriptionContract: ContractMarker
    public val locationContract: ContractMarker
    public val analyticsContract: ContractMarker
    public val paymentContract: ContractMarker
    public val currencyContract: ContractMarker
    public val marketContract: ContractMarker
    public val accountContract: ToggleContract
    public val deviceContract: ContractMarker
    public val statsContract: ContractMarker
    public val tokenContract: ContractMarker
    public val shareContract: ContractMarker

    public fun fetchUrl(request: UrlRequest): Observable<String>
}
