package com.vk.auth.internal

import com.vk.auth.main.ExtendedSignUpCallbacks
import com.vk.auth.main.SignUpLibrary
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import auth.AuthFlowConfig
import com.vk.auth.credentials.CredentialsManager
import com.vk.auth.main.AccountsRepository
import com.vk.auth.main.AuthModel
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.LoginUiFactory
import com.vk.auth.main.SilentTokenExchanger
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.vk.VkExternalAuth
import com.vk.auth.validation.PhoneValidationManager
import com.vk.auth.validation.ValidationRouter
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Single

/**
 * Where the sign-in library's screens find the parts the library's init handed over: the app
 * context, the auth model, the stores and senders, the routers. Each part is set once at init;
 * reading a required one before that throws UninitializedPropertyAccessException, an optional one
 * reads null.
 */
object AuthInternalProvider {

    /** The provider itself, for callers that reach it through `instance`. */
    @JvmStatic
    val instance: AuthInternalProvider
        get() = this

    @get:JvmName("appContextValue")
    lateinit var appContext: Context

    @get:JvmName("authModelValue")
    lateinit var authModel: AuthModel

    /** The activity that hosts the sign-in screens. */
    @get:JvmName("authActivityClassValue")
    lateinit var authActivityClass: Class<out Activity>

    @get:JvmName("oAuthManagerValue")
    lateinit var oAuthManager: VkOAuthManager

    lateinit var silentTokenExchanger: SilentTokenExchanger

    lateinit var phoneValidationManager: PhoneValidationManager

    @get:JvmName("viewFactoryValue")
    lateinit var viewFactory: LoginUiFactory

    @get:JvmName("configValue")
    lateinit var config: Config

    lateinit var authParams: AuthParams

    lateinit var settings: Settings

    lateinit var esiaConfig: EsiaConfig

    lateinit var okAppKeyProvider: OkAppKeyProvider

    @get:JvmName("oAuthDelegateValue")
    lateinit var oAuthDelegate: OAuthDelegate

    lateinit var externalAuthUriProvider: ExternalAuthUriProvider

    /** The host of the account pages the sign-in opens in the browser (password restore, a blocked account). */
    lateinit var language: String

    /** The address of the page that finishes a sign-in by token in the browser. */
    lateinit var languageCode: String

    /** Builds the router of the validation screens for an activity. */
    lateinit var validationRouterFactory: (FragmentActivity) -> ValidationRouter

    var credentialsManager: CredentialsManager? = null

    var authStatSender: AuthStatSender? = null

    var accountsRepository: AccountsRepository? = null

    var trustedHashProvider: TrustedHashProvider? = null

    /** The accounts store of this app; [accountsRepository] is the one sign-in screens list. */
    var usersStore: AccountsRepository? = null

    /** The accounts store shared by the apps of a multi-account login. */
    var multiAccountUsersProvider: AccountsRepository? = null

    /** Runs [callback] on each sign-up listener that takes the extended callbacks (a screen closed before its flow ended reports its cancel so). */
    fun addListenerCallback(callback: (ExtendedSignUpCallbacks) -> Unit) =
        SignUpLibrary.forEachListener { (it as? ExtendedSignUpCallbacks)?.let(callback) }

    /** The same sender as [authStatSender]. */
    val statSender: AuthStatSender?
        get() = authStatSender

    fun getAppContext(): Context = appContext

    /** The same context as [appContext], under the name the sign-in delegates read. */
    val context: Context
        get() = appContext

    fun getAuthModel(): AuthModel = authModel

    fun getAuthActivityClass(): Class<out Activity> = authActivityClass

    fun getOAuthManager(): VkOAuthManager = oAuthManager

    fun getViewFactory(): LoginUiFactory = viewFactory

    fun getConfig(): Config = config

    fun getOAuthDelegate(): OAuthDelegate = oAuthDelegate

    fun phoneValidationManager(): PhoneValidationManager = phoneValidationManager

    fun authParams(): AuthParams = authParams

    fun settings(): Settings = settings

    fun esiaConfig(): EsiaConfig = esiaConfig

    fun okAppKeyProvider(): OkAppKeyProvider = okAppKeyProvider

    fun routerFactory(): (FragmentActivity) -> ValidationRouter = validationRouterFactory

    fun router(activity: FragmentActivity): ValidationRouter = validationRouterFactory(activity)

    fun externalAuthUriProvider(): ExternalAuthUriProvider = externalAuthUriProvider

    /** What the library was configured with. */
    interface Config {
        fun getLibverifyInfo(): AuthFlowConfig
    }

    /** The parameters of the auth in progress; [sid] is its session id. */
    interface AuthParams {
        val sid: String?
    }

    /** The app's auth settings; [id] is its app id, [supportServiceLink] the page of its support service (the help screen opens it). */
    interface Settings {
        fun id(): Long

        val supportServiceLink: String?
    }

    /** The ESIA (Gosuslugi) sign-in setup. */
    interface EsiaConfig {
        fun esiaCh(): String?
    }

    /** Gives the OK (Odnoklassniki) app key of this app. */
    interface OkAppKeyProvider {
        fun getAppKey(context: Context): String
    }

    /** Starts the sign-in through an outer service. */
    interface OAuthDelegate {
        fun startOAuth(service: VkOAuthService, activity: Activity, args: Bundle?)
    }

    /** Gives the uri of the sign-in page of an external VK sign-in. */
    interface ExternalAuthUriProvider {
        fun getAuthUri(request: VkExternalAuth.VkExternalAuthRequest): Single<Uri>
    }

    /** Keeps the trusted hash the server gives a session, and hands it to the next auth. */
    interface TrustedHashProvider {
        fun onSession(userId: UserId, hash: String)

        fun get(): String?
    }
}
