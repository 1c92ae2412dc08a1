/*
 * Android-backed ExternalAuthView that routes each call through one themed context derived from
 * the hosting activity, used for error handling on Singles, for the bridge's error display and for
 * the common error router.
 */
package com.vk.auth.external

import androidx.fragment.app.FragmentActivity
import app.connect.SuperappBridgeRegistry
import com.vk.auth.commonerror.CommonErrorRouter
import com.vk.superapp.core.extensions.doOnError
import io.reactivex.rxjava3.core.Single
import routing.ErrorRouter
import app.superapp.ui.ThemeContextHelper

class ExternalAuthViewImpl(private val activity: FragmentActivity) : ExternalAuthView {

    /**
     * Created once at construction and shared by all three overrides, so they all use the same
     * theme.
     */
    private val context = ThemeContextHelper.createThemedContext(activity)

    override fun <T : Any> wrapWithErrorHandling(single: Single<T>): Single<T> =
        single.doOnError(context)

    override fun openProviderApp(packageName: String) {
        SuperappBridgeRegistry.routerBridge.showError(context, packageName)
    }

    override fun createRouter(): ErrorRouter =
        CommonErrorRouter(context)
}
