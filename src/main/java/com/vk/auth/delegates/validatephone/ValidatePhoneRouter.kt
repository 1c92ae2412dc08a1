/*
 * Opens the auth activity for phone validation, putting the validation info, the disableEnterPhone
 * flag and, when available, tracking elements into the Intent.
 */
package com.vk.auth.delegates.validatephone

import android.content.Context
import android.content.Intent
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.RegistrationTrackingElement
import com.vk.auth.VkValidatePhoneRouterInfo
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.validation.ValidatePhoneNavigator

internal class ValidatePhoneRouter(
    private val context: Context,
    private val disableEnterPhone: Boolean,
    private val trackingElementsProvider: (() -> List<RegistrationTrackingElement>)?
) : ValidatePhoneNavigator {

    override fun openValidatePhone(info: VkValidatePhoneRouterInfo) {
        val intent = DefaultAuthActivity.putValidatePhoneRouterInfo(
            intent = Intent(context, AuthInternalProvider.getAuthActivityClass())
                .putExtra("disableEnterPhone", disableEnterPhone),
            info = info
        )
        // The provider is optional and is invoked on every open; tracking elements are added only
        // when it exists and returns a list.
        trackingElementsProvider?.invoke()?.let {
            DefaultAuthActivity.putTrackingElements(intent, it)
        }
        context.startActivity(intent)
    }
}
