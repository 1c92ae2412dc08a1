/*
 * Routes the client auth activity between its screens, building screen descriptors for restore,
 * ban, passport, support, unavailable-migration and password-prompt screens, and starting them
 * after recording the matching funnel events. The phone step, existing-profile step and step
 * skipping can instead hand the flow to the external VK OAuth service, provided an exchange-token
 * skip is requested and an external auth method is configured. After such a hand-off a single
 * SignUpLibrary listener is kept, and once OAuth succeeds it pops the back stack or finishes the
 * activity. Dialogs still attached to the fragment manager are dismissed when moving to the next
 * screen.
 */
package com.vk.auth.main

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.vk.auth.AuthScreenFactory
import com.vk.auth.BaseAuthRouter
import com.vk.auth.avatarpicker.AuthAvatarPickerActivity
import com.vk.auth.base.ScreenStatInfo
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.external.VkExternalServiceAuthMethod
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.VkOAuthServiceBase
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.auth.ui.AuthScreenBase
import com.vk.auth.ui.odnoklassniki.HelpFragment
import com.vk.auth.ui.password.askpassword.AskPasswordBottomSheet
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.auth.ui.password.askpassword.VkAskPasswordEmailLoginData
import com.vk.auth.ui.password.askpassword.VkAskPasswordSATLoginData
import com.vk.auth.ui.password.askpassword.VkExtendPartialTokenData
import com.vk.auth.ui.password.askpassword.VkExtendSilentTokenData
import com.vk.auth.ui.password.askpassword.VkcMigrationPasswordForLoginData
import com.vk.auth.ui.password.migrationpassword.MigrationPasswordBottomSheet
import com.vk.auth.unavailable.UnavailableScreen
import com.vk.auth.vkui.RestoreFragment
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import com.vk.superapp.browser.ui.BaseBrowserFragment
import com.vk.superapp.core.api.models.BanInfo

/**
 * When finishIfNoInfo is true, showPhoneStep finishes the activity instead of showing the phone
 * screen if the meta info carries no external OAuth service.
 */
internal open class AuthFlowRouter(
    activity: VkClientAuthActivity,
    manager: FragmentManager,
    @IdRes containerId: Int,
    private val finishIfNoInfo: Boolean
) : BaseAuthRouter(activity, manager, containerId), AskPasswordRouter {

    /**
     * Holds the one listener this router has registered with SignUpLibrary, or null once it has
     * fired.
     */
    private var authListener: SignUpCallbacks? = null

    // Closes the current screen once the external OAuth flow has succeeded
    private fun registerAuthListener() {
        // Unregistering the previous listener first keeps at most one listener per router, so
        // repeated hand-offs do not stack up close actions.
        authListener?.let { SignUpLibrary.removeListener(it) }
        val listener = object : SignUpCallbacks {
            override fun onOAuthSuccess(service: VkOAuthServiceBase) {
                // Removes itself first so it runs once; each successful tryExternalAuth call
                // replaces the previously registered listener.
                SignUpLibrary.removeListener(this)
                // The identity check stops an older listener from clearing the field after a newer
                // one has replaced it.
                if (authListener === this) authListener = null
                val fragment = currentFragment ?: return
                if (!canPopFragment(fragmentManager, fragment)) return
                // If the back stack holds entries, only the top screen is removed; otherwise the
                // current screen is the root and the whole activity is finished.
                if (fragmentManager.backStackEntryCount > 0) {
                    fragmentManager.popBackStack()
                } else {
                    activity.finish()
                }
            }
        }
        authListener = listener
        SignUpLibrary.addListener(listener)
    }

    /**
     * The restore message is the reason's title, localized with the language VkAuthMain reports,
     * and the reason's access token is passed on to the restore arguments.
     */
    override fun createRestoreScreen(reason: RestoreReason): AuthScreenFactory.AuthScreen {
        return AuthScreenFactory.AuthScreen(
            RestoreFragment(),
            RESTORE,
            RestoreFragment.FACTORY.createRestoreArgs(
                detailedMessage = reason.getTitle(VkAuthMain.instance.getLanguage()).toString(),
                accessToken = reason.getAccessToken()
            )
        )
    }

    open fun createUnavailableMigrationScreen(): AuthScreenFactory.AuthScreen {
        return AuthScreenFactory.AuthScreen(HelpFragment(), UNAVAILABLE_MIGRATION)
    }

    override fun createSupportScreen(support: SupportRequest): AuthScreenFactory.AuthScreen {
        return AuthScreenFactory.AuthScreen(
            BaseBrowserFragment(),
            SUPPORT,
            BaseBrowserFragment.supportArgs(support.getUrl(VkAuthMain.instance.getLanguage()).toString())
        )
    }

    override fun createBannedScreen(info: BanInfo): AuthScreenFactory.AuthScreen {
        return AuthScreenFactory.AuthScreen(RestoreFragment(), BANNED, RestoreFragment.FACTORY.createBanArgs(info))
    }

    override fun createPassportScreen(lsid: String, vkAuthCredentials: VkAuthCredentials): AuthScreenFactory.AuthScreen {
        return AuthScreenFactory.AuthScreen(RestoreFragment(), PASSPORT, RestoreFragment.FACTORY.createAuthArgs(lsid, vkAuthCredentials, true))
    }

    /**
     * Migration password data gets the migration bottom sheet and every other data type gets the
     * generic password sheet; both are tagged ASK_PASSWORD and started with isPopup = false.
     */
    open fun createAskPasswordScreen(data: VkAskPasswordData): AuthScreenFactory.AuthScreen {
        val authScreen: AuthScreenBase
        val args: Bundle
        if (data is VkcMigrationPasswordForLoginData) {
            authScreen = MigrationPasswordBottomSheet()
            args = MigrationPasswordBottomSheet.FACTORY.createArgs(data)
        } else {
            authScreen = AskPasswordBottomSheet()
            args = AskPasswordBottomSheet.FACTORY.createArgs(data)
        }
        return AuthScreenFactory.AuthScreen(authScreen, ASK_PASSWORD, args, isPopup = false)
    }

    override fun createPhoneScreen(phone: String?, country: Country?, login: String?, metaInfo: VkAuthMetaInfo?): AuthScreenFactory.AuthScreen {
        // Reuses the base phone screen and only marks it as having a title.
        return super.createPhoneScreen(phone, country, login, metaInfo).apply {
            hasTitle = true
        }
    }

    override fun shouldSkipStep(skipAuthByExchangeToken: Boolean, sid: String?): Boolean {
        // External auth takes precedence: once it has started, the step is skipped without
        // consulting the base rules.
        if (tryExternalAuth(skipAuthByExchangeToken, sid)) {
            return true
        }
        return super.shouldSkipStep(skipAuthByExchangeToken, sid)
    }

    // Hands the auth over to the external VK service when one is configured
    private fun tryExternalAuth(skipAuthByExchangeToken: Boolean, sid: String?): Boolean {
        // Both conditions are needed; for example, with skipAuthByExchangeToken false this returns
        // false and the normal flow continues, even when an external method is configured.
        if (skipAuthByExchangeToken && VkAuthMain.instance.getExternalAuthMethod() != VkExternalServiceAuthMethod.NONE) {
            val authArgs = VkOAuthService.createArgs(VkExternalAuthStartArgument.OpenWeb(sid))
            AuthInternalProvider.instance.getOAuthDelegate().startOAuth(VkOAuthService.VK, activity, authArgs)
            // The listener is registered right after the OAuth start so that the success callback
            // can close the current screen.
            registerAuthListener()
            return true
        }
        return false
    }

    override fun showExistingProfile(data: VkExistingProfileScreenData) {
        // The profile's authSourceFlag plays the role of the exchange-token skip flag, and its sid
        // is forwarded to the web OAuth start.
        if (tryExternalAuth(data.authSourceFlag(), data.sid)) {
            return
        }
        super.showExistingProfile(data)
    }

    override fun showPhoneStep(phone: String?, country: Country?, login: String?, metaInfo: VkAuthMetaInfo?) {
        // Example: with finishIfNoInfo true and metaInfo null, the safe call yields null, so the
        // activity finishes and no phone screen is shown.
        if (finishIfNoInfo && metaInfo?.getExternalOauthService() == null) {
            activity.finish()
            return
        }
        super.showPhoneStep(phone, country, login, metaInfo)
    }

    override fun openNextScreen() {
        // Every fragment is checked; fragments that are not DialogFragment, or have no dialog yet,
        // are skipped.
        fragmentManager.fragments.forEach { fragment ->
            val dialog = (fragment as? DialogFragment)?.dialog
            dialog?.dismiss()
        }
    }

    override fun startFragment(fragment: Fragment, requestCode: Int, trueScanner: Boolean) {
        // The request code and trueScanner flag pass through unchanged to the avatar picker
        // activity.
        AuthAvatarPickerActivity.startForResult(fragment, requestCode, trueScanner)
    }

    override fun openProfileConfirm(profileInfo: VkAuthProfileInfo, signUpIn: String?, sid: String?) {
        // A HAVE_ACCOUNT_SUPPORT screen-stat entry is attached to the unavailable screen, which is
        // shown in place of a profile confirmation.
        val screenInfo = ScreenStatInfo(SchemeStatSak.EventScreen.HAVE_ACCOUNT_SUPPORT, true)
        UnavailableScreen(signUpIn, screenInfo).show(activity)
    }

    override fun showUnavailableMigration() {
        // The restore-account funnel event is recorded before the help screen starts.
        RegistrationFunnel.restoreAccount()
        startScreen(createUnavailableMigrationScreen())
    }

    override fun openAskPassword(data: VkAskPasswordData) {
        // Only the listed data types record a funnel event; any other subtype goes straight to the
        // screen start below.
        when (data) {
            is VkExtendPartialTokenData -> {
                RegistrationFunnel.showPartialExpandEnterPassword()
            }
            is VkExtendSilentTokenData -> {
                RegistrationFunnel.showPartialSilentExpandPassword()
            }
            is VkAskPasswordEmailLoginData -> {
                RegistrationFunnel.emailPasswordFields(manager())
            }
            is VkAskPasswordSATLoginData -> {
                RegistrationFunnel.showLkPassword(manager())
            }
            is VkcMigrationPasswordForLoginData -> {
                RegistrationFunnel.showVkcAccountLinkPassword()
            }
        }
        startScreen(createAskPasswordScreen(data))
    }

    /**
     * Tags identifying each screen built above inside its AuthScreen descriptor.
     */
    companion object {
        private const val PASSPORT = "PASSPORT"
        private const val RESTORE = "RESTORE"
        private const val UNAVAILABLE_MIGRATION = "UNAVAILABLE_MIGRATION"
        private const val SUPPORT = "SUPPORT"
        private const val ASK_PASSWORD = "ASK_PASSWORD"
        private const val BANNED = "BANNED"
    }
}
