/*
 * An unscoped DI component that hands out an OkRegistrationRepository, with an empty companion
 * object that can carry extension functions.
 */
package com.vk.odnoklassniki.registration

import com.vk.di.component.DiUnscopedComponent
import okregistration.OkRegistrationRepository

interface OkRegistrationComponent : DiUnscopedComponent {

    fun getRegistrationRepository(): OkRegistrationRepository

    companion object
}
