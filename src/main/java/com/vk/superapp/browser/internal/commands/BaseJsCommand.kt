/*
 * Base for commands run by a JS bridge. setBridgeAndPermissions sets the bridge and the permission
 * handler together. Subclasses send their results through jsBridge, so results from calls made
 * before that setter reach no page. Subclasses implement execute, requestPermissionsThen ties its
 * Rx subscription to the router taken from uiRouter, and the result hooks do nothing unless
 * overridden.
 */
package com.vk.superapp.browser.internal.commands

import analytics.MethodEventSink
import android.content.Intent
import com.vk.superapp.base.js.bridge.BridgeParameters
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.base.js.bridge.VkUiPermissionsHandler
import com.vk.superapp.core.utils.AppLogger2
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseJsCommand {
    var jsBridge: JsApiBridge? = null
        private set

    val bridge: JsApiBridge?
        get() = jsBridge
    var permissionsHandler: VkUiPermissionsHandler? = null
        private set
    var analytics: MethodEventSink? = null

    fun setBridgeAndPermissions(bridge: JsApiBridge?, handler: VkUiPermissionsHandler?) {
        this.jsBridge = bridge
        this.permissionsHandler = handler
    }

    abstract fun execute(s: String? = null)

    fun executeWithData(data: String?) = execute(data)

    open fun onCommandEvent(params: BridgeParameters) { /* no-op */ }

    /**
     * With no handler set, this calls function with false at once and never calls onFinish.
     * Otherwise it takes the first permission value, or false if none is emitted, and turns errors
     * into a logged false. onFinish runs when that subscription is disposed.
     */
    fun requestPermissionsThen(
        permissions: VkUiPermissionsHandler.Permissions,
        function: (Boolean) -> Unit,
        onFinish: () -> Unit
    ) {
        val handler = permissionsHandler
        if (handler == null) {
            function.invoke(false)
            return
        }
        handler.requestPermissions(permissions)
            .first(false)
            .doOnError(AppLogger2::e)
            .onErrorReturnItem(false)
            .doOnSubscribe { uiRouter?.add(it) }
            .doOnDispose(onFinish)
            .subscribe(function, AppLogger2::e)
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) { /* no-op */ }

    open fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) { /* no-op */ }

    /**
     * This is null whenever the bridge, its mini-app data or its view is missing. In that case
     * subscriptions that callers pass here are not added to any composite.
     */
    val uiRouter: CompositeDisposable?
        get() {
            return jsBridge?.miniAppData?.view?.getRouter()
        }
}
