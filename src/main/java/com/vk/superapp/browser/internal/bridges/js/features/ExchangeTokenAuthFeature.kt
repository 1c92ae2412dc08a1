/*
 * Signs a mini app user in with an exchange token and reports the outcome over the JS bridge as
 * AUTH_BY_EXCHANGE_TOKEN. startExchangeAuth builds the auth observable and passes it to runAuth.
 * While a request is live, runAuth gives the current access token to the UI router's promo bridge,
 * and clears it afterwards. A success sends an empty success event and then calls resultCallback.
 * Errors go to AuthResultHandler, which may restart auth through runAuth, finish with a success,
 * or report a user denial; otherwise the error is sent to the page.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import app.bridge.api.CommandValidator
import app.connect.SuperappBridgeRegistry
import com.vk.auth.AuthHelper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.handlers.AuthResultHandler
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.browser.internal.bridges.JsApiMethodType.AUTH_BY_EXCHANGE_TOKEN
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.browser.internal.utils.withLifecycle
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.AppLogger2
import io.reactivex.rxjava3.core.Observable

internal class ExchangeTokenAuthFeature(
  context: Context,
  private val credentials: VkAuthCredentials,
  val bridge: JsApiBridge,
  private val resultCallback: (AuthResult) -> Unit
) {
  /**
   * Only the application context is stored, so no caller Activity is kept by this object.
   */
  private val appContext: Context = context.applicationContext

  fun startExchangeAuth(silentToken: String) {
    runAuth(
      AuthHelper.authWithUserId(appContext, silentToken, UserId.DEFAULT, resolveMetaInfo())
    )
  }

  private fun resolveMetaInfo(): VkAuthMetaInfo {
    // A missing session or data holder, or any exception thrown while reading the session, gives
    // VkAuthMetaInfo.empty.
    return runCatching { SignUpLibrary.session }.getOrNull()?.dataHolder?.metaInfo
      ?: VkAuthMetaInfo.empty
  }

  /**
   * Clears the token given to the promo bridge; each terminal path calls this, in addition to
   * doFinally in runAuth.
   */
  private fun resetAccessToken() {
    val uiRouterBridge = SuperappBridgeRegistry.uiRouterBridge
    uiRouterBridge?.setPromoBridge(null)
  }

  private fun handleError(e: Throwable) {
    resetAccessToken()
    bridge.sendError(
      AUTH_BY_EXCHANGE_TOKEN,
      e
    )
  }

  private fun onSuccess(result: AuthResult) {
    resetAccessToken()
    bridge.sendEventSuccess(
      methodType = AUTH_BY_EXCHANGE_TOKEN,
      jsonData = CommandValidator.EmptyResult.toJson()
    )
    resultCallback(result)
  }

  private fun onUserDenied() {
    resetAccessToken()
    bridge.sendEventFailed(
      methodType = AUTH_BY_EXCHANGE_TOKEN,
      error = VkAppsErrors.Client.USER_DENIED
    )
  }

  private fun runAuth(authObservable: Observable<AuthResult>) {
    // Read once per runAuth call, before subscribing, so a retry from AuthResultHandler uses the
    // token current at that time.
    val accessToken = SuperappBridgeRegistry.auth().getAuth().accessToken
    authObservable
      .doOnSubscribe {
        val uiRouterBridge = SuperappBridgeRegistry.uiRouterBridge
        uiRouterBridge?.setPromoBridge(accessToken)
      }
      .doFinally {
        resetAccessToken()
      }
      .subscribe(
        {
          onSuccess(it)
        },
        {
          // Unwrap the view's context until a FragmentActivity is found
          var context: Context? = bridge.miniAppData()?.view?.activity
          // Walks wrapper layers until it reaches a FragmentActivity or a context that is not a
          // wrapper. A theme wrapper around an activity stops after one step; a null view ends
          // with null.
          while (context !is FragmentActivity && context is ContextWrapper) {
            context = context.baseContext
          }
          val activity = context as? FragmentActivity

          if (activity == null) {
            AppLogger2.log("Activity is null, wtf?")
            handleError(it)
            return@subscribe
          }

          val authResultHandler = AuthResultHandler(
            activity = activity,
            callback = {
              runAuth(it)
            }
          )

          // A deactivated-user error is rebuilt with a ForgetPassword restore reason that carries
          // the stored username and the same sid; other errors pass through unchanged.
          val validatedError = when (it) {
            is AuthException.DeactivatedUserException -> AuthException.DeactivatedUserException(
              it.extractSid(),
              RestoreReason.ForgetPassword(credentials.username, it.extractSid())
            )

            else -> it
          }

          // A false return means the handler did not take the error, so the page receives it as a
          // plain error.
          if (!authResultHandler.handleAuthError(
              exception = validatedError,
              metaInfo = resolveMetaInfo(),
              continueScenarioAfterFallback = { result ->
                onSuccess(result)
              },
              fallback = {
                onUserDenied()
              }
            )
          ) {
            handleError(validatedError)
          }
        }
      )
      .withLifecycle(bridge.miniAppData()?.view)
  }
}
