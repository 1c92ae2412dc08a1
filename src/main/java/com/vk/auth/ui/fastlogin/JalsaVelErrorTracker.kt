/*
 * An auth callback that tracks only failures: for a non-ignorable error while the state is
 * EnterLogin with a phone, it reports an incorrect phone number to the registration funnel.
 */
package com.vk.auth.ui.fastlogin

import app.auth.callback.AuthCallback
import autherrors.AuthErrorMapper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.utils.VkAuthPhone
import com.vk.registration.funnels.FieldStatBuilder
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.TrackingElement

internal class JalsaVelErrorTracker(private val state: VkFastLoginState) : AuthCallback {
  override fun onSuccess(token: AuthResult) = Unit

  override fun onError(error: Throwable) {
    // Any other state, or EnterLogin without a phone, gives null, and nothing is tracked.
    val phone: VkAuthPhone? = (state as? VkFastLoginState.EnterLogin)?.phone

    if (!AuthErrorMapper.isIgnorable(error) && phone != null) {
      // Pairs each tracking element with a lambda that gives the phone number, or the country id
      // as text.
      val phoneStat = FieldStatBuilder.build(
        listOf(
          TrackingElement.Registration.PHONE_NUMBER to { phone.phoneNumber },
          TrackingElement.Registration.SELECT_COUNTRY_NAME to { phone.country.id.toString() }
        )
      )

      RegistrationFunnel.incorrectPhoneNumber(phoneStat)
    }
  }
}
