/*
 * Starts sign-in flows through VkExternalOauthManager, the Odnoklassniki SDK, MailRuAuthSdk,
 * VkMailOAuthHelper and VkEsiaOauthManager, and routes generic service sign-in to
 * authActivityClass. The tryStartAuth entry points first check the service against
 * allowedServices; launchAuthRouter then packs a VkOAuthRouterInfo into an Intent for that
 * activity. Flows that must first load data (the external auth URI, EsiaAuthData, the OK app key)
 * subscribe through the inherited error-handling helpers. On error they show a toast inside
 * showError, log the throwable and call onCancel. Several methods cast their Context to Activity,
 * so callers must pass an Activity there.
 */
package com.vk.auth.oauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import authresources.R
import autherrors.AuthErrorMapper
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.commonerror.CommonErrorHandler
import com.vk.auth.commonerror.CommonErrorView
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.oauth.esia.VkEsiaOauthManager
import com.vk.auth.oauth.esia.VkEsiaUriHelper
import com.vk.auth.oauth.vk.VkExternalAuth
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.auth.oauth.vk.VkExternalOauthManager
import com.vk.auth.oauth.vk.VkExternalOauthStartParams
import com.vk.auth.oauth.vk.VkExternalUriBuilder
import com.vk.oauth.mail.VkMailOAuthHelper
import com.vk.oauth.ok.VkOkAuthActivity
import com.vk.oauth.ok.VkOkOauthManager
import com.vk.jalsavel.JalsaVelInfo
import com.vk.core.extensions.withProgressDialog
import com.vk.superapp.core.extensions.withProgressDialogSingle
import com.vk.log.L as AppLogger
import com.vk.superapp.core.utils.PkceHelper
import esiadata.EsiaAuthData
import java.security.SecureRandom
import java.util.UUID
import kotlin.random.asKotlinRandom
import ru.mail.auth.sdk.MailRuAuthSdk
import ru.ok.android.sdk.Odnoklassniki
import app.connect.SuperappBridgeRegistry
import superapp.config.SuperAppApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * allowedServices is read only by isServiceNotAllowed; launchAuthRouter and startActivation do not
 * consult it.
 */
class VkOAuthManager(
    context: Context,
    private val authActivityClass: Class<out DefaultAuthActivity>,
    private val allowedServices: Collection<VkOAuthService>,
) : CommonErrorHandler {

    private val appContext: Context = context.applicationContext

    /**
     * The Odnoklassniki instance is created with the same appId and appKey that the auth activity
     * receives. The cast means context must be an Activity, otherwise a ClassCastException is
     * thrown.
     */
    fun startOkAuth(context: Context, appKey: String) {
        val appId = VkOkOauthManager.getAppId(context)
        val redirectUrl = VkOkOauthManager.getOkRedirectUri()
        Odnoklassniki.createInstance(context, appId, appKey)
        VkOkAuthActivity.startAuth(context as Activity, appId, appKey, redirectUrl)
    }

    /**
     * Requires a non-null extra holding a VkExternalAuthStartArgument under "vk_start_arg"; either
     * missing value fails with IllegalArgumentException. The returned Disposable is the
     * URI-loading subscription for OpenWeb and an inert one for OpenProvider.
     */
    fun startVkExternalAuth(activity: Activity, extra: Bundle?, onCancel: () -> Unit): Disposable {
        requireNotNull(extra)
        val startArg = requireNotNull(extra.getParcelable<VkExternalAuthStartArgument>("vk_start_arg"))
        val apiVersion = SuperAppApi.getApiVersion()
        val uuid = UUID.randomUUID().toString()
        val redirectUrl = VkExternalOauthManager.getVkExternalRedirectUrl(activity)

        val sdkAlAvailable = SuperAppApi.isSdkAvailable()
        // The verifier, challenge and state are generated on every call but sent to the server
        // only when sdkAlAvailable is true; startAuth still receives the verifier and state in
        // both cases.
        val codeVerifier = PkceHelper.generateVerifier(SecureRandom())
        val codeChallenge = PkceHelper.challenge(codeVerifier)
        // 32-символьный state из латинских букв и цифр
        val allowedChars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        // asKotlinRandom lets List.random draw from SecureRandom; each of the 32 positions picks
        // one of 62 characters.
        val stateRandom = SecureRandom().asKotlinRandom()
        val state = (1..32).map { allowedChars.random(stateRandom) }.joinToString("")

        return when (startArg) {
            is VkExternalAuthStartArgument.OpenWeb -> {
                // A non-null url selects the WithProvider request; otherwise Default is used with
                // the same remaining fields.
                val request = if (startArg.url != null) {
                    VkExternalAuth.VkExternalAuthRequest.WithProvider(
                        provider = startArg.url!!,
                        apiVersion = apiVersion,
                        uuid = uuid,
                        redirectUrl = redirectUrl,
                        codeChallenge = if (sdkAlAvailable) codeChallenge else null,
                        state = if (sdkAlAvailable) state else null
                    )
                } else {
                    VkExternalAuth.VkExternalAuthRequest.Default(
                        apiVersion = apiVersion,
                        uuid = uuid,
                        redirectUrl = redirectUrl,
                        codeChallenge = if (sdkAlAvailable) codeChallenge else null,
                        state = if (sdkAlAvailable) state else null
                    )
                }
                // The auth URI is fetched asynchronously, and disposing this subscription calls
                // onCancel through doOnDispose. On success the external flow starts without a
                // custom tab, carrying the same uuid, verifier and state.
                subscribeSingleWithErrorHandling(
                    AuthInternalProvider
                        .externalAuthUriProvider()
                        .getAuthUri(request)
                        .doOnDispose { onCancel() }
                        .withProgressDialogSingle(activity),
                    { uri: Uri ->
                        VkExternalOauthManager.startAuth(
                            activity,
                            VkExternalOauthStartParams(
                                uri = uri,
                                useCustomTab = false,
                                uuid = uuid,
                                codeVerifier = codeVerifier,
                                codeState = state
                            )
                        )
                    },
                    { error ->
                        val throwable = error.throwable
                        // Only the toast is left to showError's decision; logging and onCancel run
                        // for every error.
                        error.showError {
                            val message = AuthErrorMapper.mapError(activity, throwable).text
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                        }
                        AppLogger.e(throwable)
                        onCancel()
                    }
                )
            }
            is VkExternalAuthStartArgument.OpenProvider -> {
                val builder = VkExternalUriBuilder()
                    .setUuid(uuid)
                    .setRedirectUrl(redirectUrl)
                if (sdkAlAvailable) {
                    builder.enableCodeVerifier()
                    builder.setState(state)
                    builder.setCodeChallenge(codeChallenge)
                }
                // The URI is built locally from the package name, so the flow starts at once with
                // useCustomTab set to true and needs no network call.
                val uri = builder.build(startArg.packageName)

                VkExternalOauthManager.startAuth(
                    activity = activity,
                    startParams = VkExternalOauthStartParams(uri, true, uuid, codeVerifier, state)
                )
                // An empty Disposable keeps the return type uniform; disposing it does nothing and
                // never triggers onCancel.
                Disposable.empty()
            }
        }
    }

    /**
     * An empty allowedServices makes every service not allowed.
     */
    fun isServiceNotAllowed(service: VkOAuthService) = service !in allowedServices

    /**
     * Запуск авторизации через [authActivityClass]
     * @param service - сервис, которым хотим начать авторизоваться
     * @param context - для доступа к контекту и запуска Activity
     * @param authData - данные, которые нужны для авторизации.
     * @return true, если авторизация запущена
     */
    fun tryStartAuth(
        service: VkOAuthService,
        context: Context,
        authData: JalsaVelInfo?,
        silentToken: Bundle?
    ): Boolean {
        // A disallowed service returns false without starting anything; an allowed one always
        // starts the router with the AUTH goal.
        return if (!isServiceNotAllowed(service)) {
            launchAuthRouter(
                service = service,
                context = context,
                authData = authData,
                silentToken = silentToken,
                goal = VkOAuthGoal.AUTH
            )
            true
        } else {
            false
        }
    }

    /**
     * Performs no allow-list check, so callers must do it when needed.
     */
    fun launchAuthRouter(
        service: VkOAuthService,
        context: Context,
        authData: JalsaVelInfo?,
        silentToken: Bundle?,
        goal: VkOAuthGoal
    ) {
        val routerInfo = VkOAuthRouterInfo(
            service = service,
            jalsaVelInfo = authData,
            args = silentToken,
            goal = goal
        )
        // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, such as the
        // application context; without it startActivity would throw.
        context.startActivity(
            DefaultAuthActivity.addOAuthRouterInfo(
                Intent(
                    /* packageContext = */ context,
                    /* cls = */ authActivityClass
                ),
                routerInfo
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Same as tryStartAuth with no JalsaVelInfo, so only the Bundle travels to the router.
     */
    fun tryStartAuthWithBundle(
        service: VkOAuthService,
        context: Context,
        silentToken: Bundle?
    ) = tryStartAuth(
        service = service,
        context = context,
        authData = null,
        silentToken = silentToken
    )

    fun tryStartAuthFromSilentInfo(context: Context, authData: JalsaVelInfo): Boolean {
        // An unknown serviceName makes fromName return null, so the method returns false before
        // the allow-list check.
        val service = VkOAuthService.fromName(authData.serviceName) ?: return false
        return tryStartAuth(
            service = service,
            context = context,
            authData = authData,
            silentToken = null
        )
    }

    /**
     * Bypasses allowedServices and always launches the router with the ACTIVATION goal.
     */
    fun startActivation(service: VkOAuthService, context: Context) {
        launchAuthRouter(
            service = service,
            context = context,
            silentToken = null,
            authData = null,
            goal = VkOAuthGoal.ACTIVATION
        )
    }

    /**
     * The esiaCh value is read from AuthInternalProvider's ESIA config on each call, so changes to
     * that config apply to the next URI.
     */
    fun buildEsiaUri(context: Context, esiaData: EsiaAuthData): Uri =
        VkEsiaUriHelper.buildUri(
            context = context,
            esiaId = esiaData.esiaId,
            lk = esiaData.lk,
            vkc = esiaData.vkc,
            from = esiaData.from,
            esiaCh = AuthInternalProvider.esiaConfig().esiaCh()
        )

    /**
     * The loaded EsiaAuthData feeds startEsiaAuth, which casts context to Activity.
     */
    fun authorizeViaEsia(context: Context, onCancel: () -> Unit) = startAuthWithErrorHandling(
        context = context,
        onSuccess = { esiaData -> startEsiaAuth(context, esiaData) },
        onCancel = onCancel
    )

    /**
     * The fragment variant lets VkEsiaOauthManager start from the Fragment rather than casting a
     * Context.
     */
    fun authorizeViaEsiaFromFragment(fragment: Fragment, onCancel: () -> Unit) =
        startAuthWithErrorHandling(
            context = fragment.requireContext(),
            onSuccess = { esiaData -> startEsiaFragmentAuth(fragment, esiaData) },
            onCancel = onCancel
        )

    /**
     * Shared by both ESIA entry points. Note that onCancel can fire twice, once from the error
     * callback and again when the subscription is disposed.
     */
    fun startAuthWithErrorHandling(
        context: Context,
        onSuccess: (EsiaAuthData) -> Unit,
        onCancel: () -> Unit
    ) = subscribeWithErrorHandling(
        SuperappBridgeRegistry
            .superappApi()
            .auth()
            .loadEsiaData()
            .doOnDispose { onCancel() }
            .withProgressDialog(context),
        { esiaData: EsiaAuthData -> onSuccess(esiaData) },
        { error ->
            val throwable = error.throwable
            // The mapped text comes from AuthErrorMapper for the given context; the toast is shown
            // only if showError runs its block.
            error.showError {
                val message = AuthErrorMapper.mapError(context, throwable).text
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
            AppLogger.e(throwable)
            onCancel()
        }
    )

    /**
     * The URI is logged at debug level before the external flow opens.
     */
    fun startEsiaAuth(context: Context, data: EsiaAuthData) {
        val uri = buildEsiaUri(context, data)
        AppLogger.debug("VkOAuthManager, open $uri")
        VkEsiaOauthManager.startAuth(context as Activity, uri)
    }

    fun startEsiaFragmentAuth(fragment: Fragment, data: EsiaAuthData) {
        val uri = buildEsiaUri(fragment.requireContext(), data)
        AppLogger.debug("VkOAuthManager, open $uri")
        VkEsiaOauthManager.startAuth(fragment, uri)
    }

    /**
     * The extras always carry from=vkc; context must be an Activity for the cast.
     */
    fun startMailRuLogin(context: Context) {
        val extras = mapOf("from" to "vkc")
        MailRuAuthSdk.getInstance().startLogin(context as Activity, extras)
    }

    fun startMailSilentLogin(
        context: Context,
        authData: JalsaVelInfo,
        onSuccess: (String, String) -> Unit,
        onError: (String) -> Unit,
    ) {
        // authData.token is passed as domain; results arrive only through onSuccess or onError.
        VkMailOAuthHelper.startSilentLogin(
            domain = authData.token,
            successCallback = onSuccess,
            errorCallback = onError,
        )
    }

    /**
     * The app key is read on an io thread and delivered on the main thread, so startOkAuth and the
     * toast run on the UI thread. Disposing the subscription calls onCancel.
     */
    fun startOkLogin(context: Context, onCancel: () -> Unit): Disposable =
        subscribeWithErrorHandling(
            Observable.fromCallable { AuthInternalProvider.okAppKeyProvider().getAppKey(context) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { onCancel() }
                .withProgressDialog(context),
            { appKey: String ->
                if (appKey.isBlank()) {
                    // A blank key, meaning empty or whitespace-only, is rejected before
                    // startOkAuth, so the Odnoklassniki instance is never created with it.
                    throw IllegalStateException(
                        "OK app key should not be empty! Add vk_odnoklassniki_app_key in resources " +
                                "or call config.setOkAppKeyProvider with correct provider on SAK init."
                    )
                }
                startOkAuth(context, appKey)
            },
            { error ->
                error.showError {
                    // Unlike the ESIA and external flows, a fixed string resource is shown instead
                    // of mapped error text.
                    Toast.makeText(context, R.string.ok_auth_error, Toast.LENGTH_SHORT).show()
                }
                AppLogger.e(error.throwable)
                onCancel()
            }
        )

    /**
     * Built from the constructor's context, not appContext, and returned as this handler's
     * CommonErrorView.
     */
    private val commonErrorHandler = CommonErrorView(context)

    override fun commonErrorView(): CommonErrorView = commonErrorHandler
}
