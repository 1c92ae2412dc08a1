package app.connect

import account.AccountAnonymousFeature
import account.AccountAnonymousToggles
import api.account.AccountApiFactory
import apicall.toObservable
import io.reactivex.rxjava3.core.Single

/**
 * The server APIs that the mini app commands reach through SuperappBridgeRegistry.getUiRouterBridge()
 * and SuperappBridgeRegistry.api().
 */
object MiniAppApiProvider {

    val storageProvider: MiniAppStorage
        get() = MiniAppStorage

    fun getStorage(): MiniAppStorage = MiniAppStorage

    fun identity(): MiniAppIdentity = MiniAppIdentity

    fun getGroupsApi(): MiniAppGroups = MiniAppGroups

    /**
     * The anonymous user's values of [toggles] (account.getTogglesAnonym); the answer carries no
     * version, so it is 0.
     */
    fun fetchToggles(toggles: List<String>): Single<AccountAnonymousToggles> =
        AccountApiFactory.create().getTogglesAnonym(toggles).toObservable().singleOrError().map { dto ->
            AccountAnonymousToggles(0, dto.toggles.map { AccountAnonymousFeature(it.name, it.enabled, it.value) })
        }
}
