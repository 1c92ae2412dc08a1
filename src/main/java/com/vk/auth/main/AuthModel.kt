/*
 * Defines the contract the auth screens use to read login and sign-up settings, list saved
 * accounts and countries, validate a phone number and get country-specific terms and privacy
 * links. Phone validation and profile fetching are exposed as Rx streams, so callers subscribe to
 * get results. After a successful login, handleAuthResult receives the result together with its
 * hash Uri. Facebook login goes through authActivityHandler, where launchFacebookAuth starts it
 * and onActivityResult has to be forwarded from the host so the result can reach the handler.
 */
package com.vk.auth.main

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.vk.auth.main.AccountsRepository.UserEntry
import auth.AuthFlowConfig
import com.vk.auth.api.models.AuthResult
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.regex.Pattern

interface AuthModel {

    val isSignUpEnabled: Boolean
    val loginHint: String
    val accountsStream: Observable<List<UserEntry>>
    val isTermsRequired: Boolean
    val defaultPrivacyLink: String
    val countries: Observable<List<Country>>

    /**
     * The default argument is evaluated on each call, so the link follows whatever country is
     * selected at that moment; implementations cannot change this default.
     */
    fun getTermsLink(countryCode: String = selectedCountry.isoCode): String
    fun getPrivacyLink(countryCode: String = selectedCountry.isoCode): String

    /**
     * When only the required arguments are given, acceptPrivacy is true and isAuthOnly is false.
     */
    fun validatePhone(
        phone: String,
        countryCode: String,
        checkSignUp: Boolean,
        checkStatus: Boolean,
        acceptPrivacy: Boolean = true,
        isAuthOnly: Boolean = false
    ): Observable<VkAuthValidatePhoneResult>

    fun getPhoneLengthRange(country: Country): Single<Pair<Int, Int>>

    fun fetchProfile(authResult: AuthResult): Observable<VkAuthProfileInfo>
    fun handleAuthResult(authResult: AuthResult, authHash: Uri)

    val selectedCountry: Country
    var emailAdsAcceptance: EmailAdsAcceptance

    val countryCode: Int
    val phoneLength: Int

    val phonePattern: Pattern
    val emailPattern: Pattern

    val authConfig: AuthFlowConfig
    val authActivityHandler: AuthActivityHandler

    /**
     * UNKNOWN keeps "never asked" apart from an explicit refusal.
     */
    enum class EmailAdsAcceptance {
        UNKNOWN, ACCEPTED, NOT_ACCEPTED
    }

    interface AuthActivityHandler {

        fun launchFacebookAuth(fragment: Fragment, facebookTokenListener: FacebookTokenListener)

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        companion object {
            val NoOpHandler = object : AuthActivityHandler {

                override fun launchFacebookAuth(fragment: Fragment, facebookTokenListener: FacebookTokenListener) = Unit

                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
            }
        }
    }

    interface FacebookTokenListener
}
