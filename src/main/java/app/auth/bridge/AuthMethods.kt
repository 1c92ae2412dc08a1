/*
 * Holds the method names used to tag replies sent back to page JavaScript, one function per auth
 * call. Each returns a JsMethod whose name matches an entry point that AuthBridgeDelegate exposes.
 */
package app.auth.bridge

import com.vk.superapp.base.js.bridge.JsMethod

/**
 * These are functions, not stored values: each call builds a new JsMethod, so callers never share
 * one instance.
 */
object AuthMethods {

    fun authByExchangeToken() = JsMethod("RenteLixAuthByExchangeToken")

    fun authPauseRequests() = JsMethod("RenteLixAuthPauseRequests")

    fun authResumeRequests() = JsMethod("RenteLixAuthResumeRequests")

    fun authRestore() = JsMethod("RenteLixAuthRestore")

    fun getAuthToken() = JsMethod("RenteLixGetAuthToken")

    fun getSilentToken() = JsMethod("RenteLixGetSilentToken")

    fun isMultiaccountAvailable() = JsMethod("RenteLixIsMultiaccountAvailable")

    fun oAuthActivate() = JsMethod("RenteLixOAuthActivate")

    fun oAuthDeactivate() = JsMethod("RenteLixOAuthDeactivate")

    fun openMultiaccountSwitcher() = JsMethod("RenteLixOpenMultiaccountSwitcher")

    fun relatedPinCodeChanged() = JsMethod("RenteLixRelatedPinCodeChanged")

    fun userDeactivated() = JsMethod("RenteLixUserDeactivated")

    fun verifyUserByService() = JsMethod("RenteLixVerifyUserByService")

    fun verifyUserServicesInfo() = JsMethod("RenteLixVerifyUserServicesInfo")

}
