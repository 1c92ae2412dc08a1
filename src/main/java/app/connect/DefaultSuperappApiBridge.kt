/*
 * Default ApiContractProvider that fills every contract slot with an instance. Each instance comes
 * from its own no-argument initialiser, run once when the bridge object is constructed. Since the
 * class is open, subclasses can override any non-private slot. Apart from these slots, it reads
 * the clock for sessionTime, logs calls to subscribeStoryToApp, and forwards tokens to
 * SuperAppApi.
 */
package app.connect

import com.vk.superapp.api.contract.a2_2
import com.vk.superapp.api.contract.a3_2
import com.vk.superapp.api.contract.b0_2
import com.vk.superapp.api.contract.b3_2
import com.vk.superapp.api.contract.c3_2
import com.vk.superapp.api.contract.d2_2
import com.vk.superapp.api.contract.d3_2
import com.vk.superapp.api.contract.d_2
import com.vk.superapp.api.contract.e0_2
import com.vk.superapp.api.contract.e1_2
import com.vk.superapp.api.contract.e3_2
import com.vk.superapp.api.contract.e_2
import com.vk.superapp.api.contract.f3_2
import com.vk.superapp.api.contract.f_2
import com.vk.superapp.api.contract.g2_2
import com.vk.superapp.api.contract.g3_2
import com.vk.superapp.api.contract.g_2
import com.vk.superapp.api.contract.h1_2
import com.vk.superapp.api.contract.h3_2
import com.vk.superapp.api.contract.i0_2
import com.vk.superapp.api.contract.i3_2
import com.vk.superapp.api.contract.j2_2
import com.vk.superapp.api.contract.j3_2
import com.vk.superapp.api.contract.k0_2
import com.vk.superapp.api.contract.k3_2
import com.vk.superapp.api.contract.l0_2
import com.vk.superapp.api.contract.l1_2
import com.vk.superapp.api.contract.l3_2
import com.vk.superapp.api.contract.m3_2
import com.vk.superapp.api.contract.n2_2
import com.vk.superapp.api.contract.n3_2
import com.vk.superapp.api.contract.o1_2
import com.vk.superapp.api.contract.o2_2
import com.vk.superapp.api.contract.o3_2
import com.vk.superapp.api.contract.p2_2
import com.vk.superapp.api.contract.p3_2
import com.vk.superapp.api.contract.q2_2
import com.vk.superapp.api.contract.q3_2
import com.vk.superapp.api.contract.r2_2
import com.vk.superapp.api.contract.r3_2
import com.vk.superapp.api.contract.r_2
import com.vk.superapp.api.contract.s0_2
import com.vk.superapp.api.contract.s2_2
import com.vk.superapp.api.contract.s3_2
import com.vk.superapp.api.contract.t2_2
import com.vk.superapp.api.contract.t3_2
import com.vk.superapp.api.contract.u2_2
import com.vk.superapp.api.contract.u3_2
import com.vk.superapp.api.contract.u_2
import com.vk.superapp.api.contract.v1_2
import com.vk.superapp.api.contract.v2_2
import com.vk.superapp.api.contract.w2_2
import com.vk.superapp.api.contract.x2_2
import com.vk.superapp.api.contract.y2_2
import com.vk.superapp.api.contract.y_2
import com.vk.superapp.api.contract.z1_2
import com.vk.superapp.api.contract.z2_2
import com.vk.superapp.api.contract.z_2
import com.vk.superapp.core.utils.l_2

import io.reactivex.rxjava3.core.Observable

import stories.StoryInfo
import superapp.config.SuperAppApi

open class DefaultSuperappApiBridge : ApiContractProvider {
    override var version: String = ""
    /**
     * Slots declared var can be reassigned after construction, which swaps that contract for every
     * later caller reading it from this bridge.
     */
    override var usersApi: v2_2 = t3_2()
    override var paymentContract: q2_2 = r_2()
    override var permissionContract: t2_2 = d_2()
    /**
     * Private and not an override, so this slot is outside the ApiContractProvider surface and
     * neither callers nor subclasses can see or replace it.
     */
    private var contactSettingsApi: k3_2 = a2_2()
    override var toggleContract: m3_2 = g2_2()
    override var esiaLinkApi: z2_2 = k0_2()
    override var profileContract: c3_2 = s0_2()
    override var orderContract: f3_2 = l1_2()
    override var groupsApi: g3_2 = e_2()
    override var emptyContractA: i3_2 = v1_2()
    override var currencyContract: j3_2 = z1_2()
    override var statsContract: s2_2 = y_2()
    private var appsContract: s3_2 = p2_2()
    override var pixelHitApi: n3_2 = f_2()
    /**
     * Declared val, so unlike the var slots it is fixed for the object's lifetime unless a
     * subclass overrides it.
     */
    override val settingsContract: o3_2 = j2_2()
    override var audioListApi: q3_2 = n2_2()
    override var validationContract: h3_2 = o1_2()
    private var authApi: p3_2 = g_2()
    override var accessContract: d3_2 = e1_2()
    private var commonContract: a3_2 = u3_2()
    override var accountContract: w2_2 = b0_2()
    override var routerContract: x2_2 = e0_2()
    private var appAccessContract: u2_2 = z_2()
    /**
     * The remaining slots are all val, so each keeps the instance created at construction.
     */
    override val friendsListApi: e3_2 = h1_2()
    override val appsApi: l3_2 = d2_2()
    override val emptyContractC: y2_2 = i0_2()
    override val goodsOrdersApi: r2_2 = u_2()
    private val friendsApi: r3_2 = o2_2()
    override val notificationsApi: b3_2 = l0_2()

    /**
     * Computed on every read, so each access returns the current wall-clock milliseconds rather
     * than a stored session start. Two reads in a row can therefore differ.
     */
    override val sessionTime: Long
        get() = System.currentTimeMillis()

    /**
     * Only logs and returns Observable.T(); the story is not subscribed to anything here.
     */
    override fun subscribeStoryToApp(story: StoryInfo): Observable<String> {
        l_2.a.b("DefaultSuperappApiBridge.subscribeStoryToApp was called.")
        return Observable.T()
    }

    /**
     * Keeps no copy of the token in this bridge; it is handed straight to
     * SuperAppApi.setAccessToken.
     */
    override fun setToken(token: String) {
        SuperAppApi.setAccessToken(token)
    }
}
