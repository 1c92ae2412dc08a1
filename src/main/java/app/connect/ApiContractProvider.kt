package app.connect

import com.vk.superapp.api.contract.ContractMarker as b3_2
import com.vk.superapp.api.contract.ContractMarker as c3_2
import com.vk.superapp.api.contract.ContractMarker as d3_2
import com.vk.superapp.api.contract.ContractMarker as e3_2
import com.vk.superapp.api.contract.ContractMarker as f3_2
import com.vk.superapp.api.contract.ContractMarker as g3_2
import com.vk.superapp.api.contract.ValidationContract as h3_2
import com.vk.superapp.api.contract.ContractMarker as i3_2
import com.vk.superapp.api.contract.ContractMarker as j3_2
import com.vk.superapp.api.contract.ContractMarker as l3_2
import com.vk.superapp.api.contract.ToggleContract as m3_2
import com.vk.superapp.api.contract.ContractMarker as n3_2
import com.vk.superapp.api.contract.ContractMarker as o3_2
import com.vk.superapp.api.contract.ContractMarker as q2_2
import com.vk.superapp.api.contract.ContractMarker as q3_2
import com.vk.superapp.api.contract.ContractMarker as r2_2
import com.vk.superapp.api.contract.ContractMarker as s2_2
import com.vk.superapp.api.contract.ContractMarker as t2_2
import com.vk.superapp.api.contract.ContractMarker as v2_2
import com.vk.superapp.api.contract.ContractMarker as w2_2
import com.vk.superapp.api.contract.ContractMarker as x2_2
import com.vk.superapp.api.contract.ContractMarker as y2_2
import com.vk.superapp.api.contract.ContractMarker as z2_2
import model.UrlRequest
import io.reactivex.rxjava3.core.Observable as n_2

/**
 * Held in SuperappBridgeRegistry.apiProvider, which may be null, so callers must check before use.
 */
public interface ApiContractProvider {
    /**
     * Null is part of the contract for both setters, so implementations must accept it.
     */
    public fun setToken(token: String?)
    public fun setUserAgent(userAgent: String?)
    public val version: String

    public val sessionTime: Long
    public val adsContract: x2_2
    public val storageContract: q2_2
    public val verificationContract: h3_2
    public val commonContract: i3_2
    public val geoContract: e3_2
    public val notificationContract: j3_2
    public val cardContract: l3_2
    public val profileContract: y2_2
    public val orderContract: t2_2
    public val purchaseContract: z2_2
    public val routerContract: q3_2
    public val permissionContract: b3_2
    public val subscriptionContract: f3_2
    public val locationContract: o3_2
    public val analyticsContract: v2_2
    public val paymentContract: w2_2
    public val currencyContract: r2_2
    public val marketContract: n3_2
    public val accountContract: m3_2
    public val deviceContract: d3_2
    public val statsContract: c3_2
    public val tokenContract: s2_2
    public val shareContract: g3_2

    public fun fetchUrl(request: UrlRequest): n_2<String>
}
