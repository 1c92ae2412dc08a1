package bridges

import com.vk.superapp.bridges.SuperappUiRouterBridge

/**
 * The host app's calls, as the mini app bridge's call methods use them ([AnalyticsLogger.getService]).
 */
interface CallService {
    fun hasActiveCall(): Boolean

    /**
     * Asks the user to join a call: [onConsent] runs when the user agrees, [onDeny] when not.
     */
    fun requestJoin(onConsent: () -> Unit, onDeny: () -> Unit)

    /**
     * Joins the call behind [joinLink] for the mini app [appId]; a denied join is reported to [callback].
     */
    fun joinGroup(appId: Long, joinLink: String, callback: SuperappUiRouterBridge.RouterCallback)

    fun isActive(appId: Long): Boolean
}
