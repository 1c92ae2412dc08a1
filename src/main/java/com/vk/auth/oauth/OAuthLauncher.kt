/*
 * Starts sign-in flows for several external providers. For a service not listed in
 * handleByService, it packs the service, optional silent-login info, arguments and a goal into a
 * VkOAuthRouterInfo, puts that in an Intent for oauthActivityClass and starts it as a new task.
 * The ESIA, OK and external-auth entry points first fetch something (a signature, an app key, an
 * auth URI) with a progress dialog. They then pass it to the matching provider manager, and on
 * error they show a short toast, log it and call onCancel. Several methods cast the given Context
 * to Activity, so callers must pass an Activity there.
 */
package com.vk.auth.oauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import apiconfig.ApiConfig
import app.auth.AuthSdk
import autherrors.AuthErrorMapper
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.oauth.esia.VkEsiaOauthManager
import com.vk.auth.oauth.esia.VkEsiaUriHelper
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.auth.oauth.vk.VkExternalOauthManager
import com.vk.oauth.mail.VkMailOAuthHelper
import com.vk.oauth.ok.VkOkAuthActivity
import com.vk.oauth.ok.VkOkOauthManager
import com.vk.jalsavel.JalsaVelInfo
import auth.remote.EsiaSignature
import externalauth.ExternalAuth
import externalauth.ExternalAuthUriBuilder
import logging.Logger
import ru.mail.auth.sdk.MailRuAuthSdk
import ru.ok.android.sdk.Odnoklassniki
import rxextensions.withProgressDialog
import rxextensions.withProgressDialogSingle
import app.superapp.defaults.SuperappRegistry
import tf0.m_2
import uf0.d_2
import vkauth.R
import java.util.UUID

/**
 * handleByService lists the services the caller handles itself; every other service is routed
 * through oauthActivityClass.
 */
class OAuthLauncher(
    context: Context,
    internal val oauthActivityClass: Class<out DefaultAuthActivity>,
    val handleByService: Collection<VkOAuthService>
) {
    private val appContext: Context = context.applicationContext

    /**
     * Returns true only when it has launched the router activity; false means the service is in
     * handleByService and nothing was started.
     */
    fun tryStartAuth(
        service: VkOAuthService,
        context: Context,
        silentInfo: JalsaVelInfo?,
        args: Bundle?
    ): Boolean {
        return if (isNotHandledByService(service)) {
            startAuthActivity(service, context, silentInfo, args, VkOAuthGoal.AUTH)
            true
        } else {
            false
        }
    }

    private fun startAuthActivity(
        service: VkOAuthService,
        context: Context,
        silentInfo: JalsaVelInfo?,
        args: Bundle?,
        goal: VkOAuthGoal
    ) {
        val sessionRouterInfo = VkOAuthRouterInfo(service, silentInfo, args, goal)

        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such as
        // an application context; without it Android throws when starting from a non-Activity
        // context.
        DefaultAuthActivity.putOAuthRouterInfo(Intent(context, oauthActivityClass), sessionRouterInfo)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .also {
                context.startActivity(it)
            }
    }

    /**
     * Membership is checked with the collection's contains, so it relies on VkOAuthService
     * equality.
     */
    fun isNotHandledByService(service: VkOAuthService): Boolean {
        return !handleByService.contains(service)
    }

    fun startAuth(service: VkOAuthService, context: Context, args: Bundle?): Boolean {
        return tryStartAuth(service, context, null, args)
    }

    fun startJalsaVel(context: Context, jalsaVelInfo: JalsaVelInfo): Boolean {
        // An unknown serviceName makes byString return null, so this returns false and no activity
        // starts, the same result as for a service in handleByService.
        return VkOAuthService.byString(jalsaVelInfo.serviceName)
            ?.let { oAuthService ->
                tryStartAuth(oAuthService, context, jalsaVelInfo, null)
            }
            ?: false
    }

    fun startActivation(service: VkOAuthService, context: Context) {
        // Unlike tryStartAuth, this does not check handleByService, so it launches the router
        // activity for any service.
        startAuthActivity(service, context, null, null, VkOAuthGoal.ACTIVATION)
    }

    /**
     * The first callback receives the EsiaSignature and launches ESIA sign-in. The second maps the
     * error to user-facing text with AuthErrorMapper, shows it, logs it and calls onCancel.
     */
    fun authWithEsia(context: Context, onCancel: () -> Unit): d_2 {
        return SuperappRegistry.api.auth.getEsiaSignature()
            .F { onCancel() }
            .withProgressDialog(context)
            .G0(
                { launchEsiaAuth(context, it) },
                { authError ->
                    Toast.makeText(context, AuthErrorMapper.map(context, authError).text, Toast.LENGTH_SHORT).show()
                    Logger.e(authError)
                    onCancel()
                }
            )
    }

    /**
     * Secret, scope, state and timestamp all come from the server signature, and the current
     * localization is added. The cast throws ClassCastException if context is not an Activity.
     */
    private fun launchEsiaAuth(context: Context, esiaSignature: EsiaSignature) {
        VkEsiaUriHelper.buildUri(
            context,
            esiaSignature.secret,
            esiaSignature.scope,
            esiaSignature.state,
            esiaSignature.timestamp,
            AuthSdk.authModel.localization
        ).also { uri ->
            VkEsiaOauthManager.startAuth(context as Activity, uri)
        }
    }

    fun startMailRuLogin(context: Context) {
        // The only URL parameter sent to Mail.ru is "from", set to this fixed literal.
        val from = "vkc"
        val urlParams = mapOf("from" to from)
        MailRuAuthSdk.getInstance().startLogin(context as Activity, urlParams)
    }

    fun startMailSilentLogin(
        context: Context,
        jalsaVelInfo: JalsaVelInfo,
        onSuccess: (String, String) -> Unit,
        onError: (String) -> Unit
    ) {
        // jalsaVelInfo.token must be set; a null token throws NullPointerException.
        VkMailOAuthHelper.startSilentLogin(
            jalsaVelInfo.token!!,
            onSuccess,
            onError
        )
    }

    /**
     * The app key is read from AuthSdk.okAppKeyProvider. On error the flow shows a generic
     * "something went wrong" toast rather than a mapped message, then logs and calls onCancel.
     */
    fun startOkAuth(context: Context, onCancel: () -> Unit): d_2 {
        return m_2
            .c0 { AuthSdk.okAppKeyProvider.getAppKey(context) }
            .J0(pg0.a_2.c())
            .j0(sf0.b_2.e())
            .F { onCancel() }
            .withProgressDialog(context)
            .G0(
                {
                    // isBlank also catches whitespace-only keys, so "  " is rejected just like "".
                    // error() throws IllegalStateException inside this callback.
                    if (it.isBlank()) {
                        error("OK app key should not be empty! Add vk_odnoklassniki_app_key in resources or call config.setOkAppKeyProvider with correct provider on SAK init.")
                    } else {
                        startOkAuthWithKey(context, it)
                    }
                },
                {
                    Toast.makeText(context, R.string.vk_auth_something_went_wrong, Toast.LENGTH_SHORT)
                        .show()
                    Logger.e(it)
                    onCancel()
                }
            )
    }

    /**
     * appId comes from VkOkOauthManager while appKey comes from the provider. The Odnoklassniki
     * instance is created with that same pair before the OK auth activity is started.
     */
    private fun startOkAuthWithKey(context: Context, appKey: String) {
        val appId = VkOkOauthManager.getAppId(context)
        val redirectUri = VkOkOauthManager.getOkRedirectUri()

        Odnoklassniki.createInstance(context, appId, appKey)
        VkOkAuthActivity.startAuth(context as Activity, appId, appKey, redirectUri)
    }

    /**
     * requireNotNull throws IllegalArgumentException if the bundle is null or has no
     * "vk_start_arg" parcelable.
     */
    fun startExternalAuthFromBundle(context: Activity, bundle: Bundle?, onCancel: () -> Unit): d_2 {
        val startArg = requireNotNull(
            requireNotNull(bundle).getParcelable<VkExternalAuthStartArgument>("vk_start_arg")
        )

        val sdkKey = ApiConfig.appId

        // A new random state is made for each call. The same value goes into the request or URI
        // and into VkExternalOauthManager.startAuth.
        val state = UUID.randomUUID().toString()
        val redirectUrl = VkExternalOauthManager.getVkExternalRedirectUrl(context)

        // The when covers the two argument kinds: OpenProvider builds the URI locally from the
        // package name, and OpenWeb asks the external auth provider for it.
        return when (startArg) {
            is VkExternalAuthStartArgument.OpenProvider -> {
                val uri = ExternalAuthUriBuilder()
                    .state(state)
                    .redirectUrl(redirectUrl)
                    .build(startArg.packageName)

                VkExternalOauthManager.startAuth(context, uri, true, state)
                // The provider branch has no asynchronous work, so it returns the value from
                // uf0.c_2.a() to keep the d_2 return type.
                uf0.c_2.a()
            }
            is VkExternalAuthStartArgument.OpenWeb -> {
                // With a url, a ByUrl request is sent; with url null, a Basic request with just
                // the app id, state and redirect URL is used.
                val providerNode = if (startArg.url != null) {
                    ExternalAuth.Request.ByUrl(startArg.url, sdkKey, state, redirectUrl)
                } else {
                    ExternalAuth.Request.Basic(sdkKey, state, redirectUrl)
                }

                AuthSdk.externalAuthProvider.getAuthUri(providerNode)
                    .k { onCancel() }
                    .withProgressDialogSingle(context)
                    .F(
                        { uri -> VkExternalOauthManager.startAuth(context, uri, false, state) },
                        { authError ->
                            Toast.makeText(context, AuthErrorMapper.map(context, authError).text, Toast.LENGTH_SHORT).show()
                            Logger.e(authError)
                            onCancel()
                        }
                    )
            }
        }
    }
}
