/*
 * Exposes a set of auth entry points to page JavaScript in a WebView and sends replies back
 * through the JsBridge the delegate holds. Each JS call arrives as a raw String and is handed
 * unchanged to the matching default method of AuthBridge. The typed result methods below, such as
 * getAuthToken, each pair a BridgeResult with a JsMethod from AuthMethods and pass both to
 * sendResult. The JS entry name and the reply's method name are the same string, so the page sees
 * its answer under the name it called.
 */
package app.auth.bridge

import android.webkit.JavascriptInterface
import com.vk.superapp.auth.js.bridge.api.events.AuthByExchangeToken
import com.vk.superapp.auth.js.bridge.api.events.AuthPauseRequests
import com.vk.superapp.auth.js.bridge.api.events.AuthRestore
import com.vk.superapp.auth.js.bridge.api.events.AuthResumeRequests
import com.vk.superapp.auth.js.bridge.api.events.GetAuthToken
import com.vk.superapp.auth.js.bridge.api.events.GetSilentToken
import com.vk.superapp.auth.js.bridge.api.events.IsMultiaccountAvailable
import com.vk.superapp.auth.js.bridge.api.events.OAuthActivate
import com.vk.superapp.auth.js.bridge.api.events.OAuthDeactivate
import com.vk.superapp.auth.js.bridge.api.events.OpenMultiaccountSwitcher
import com.vk.superapp.auth.js.bridge.api.events.RelatedPinCodeChanged
import com.vk.superapp.auth.js.bridge.api.events.UserDeactivated
import com.vk.superapp.auth.js.bridge.api.events.VerifyUserByService
import com.vk.superapp.auth.js.bridge.api.events.VerifyUserServicesInfo
import com.vk.superapp.base.js.bridge.ReportableStubDelegate
import com.vk.superapp.base.js.bridge.JsBridge
import com.vk.superapp.base.js.bridge.BridgeResult
import com.vk.superapp.base.js.bridge.BridgeContext

/**
 * Takes auth calls from page JavaScript and passes each result to sendResult with a method name from
 * AuthMethods. getBridge returns the bridge given to the constructor.
 */
class AuthBridgeDelegate(private val bridge: JsBridge) : ReportableStubDelegate(), AuthBridge {

    /**
     * getServiceName returns this value.
     */
    private val handlerName = "auth"

    /**
     * Ignores the given context. Nothing from it is stored, so the delegate's only state is the
     * bridge and the service name.
     */
    override fun handleContext(bridgeContext: BridgeContext) = Unit

    override fun getBridge(): JsBridge = bridge

    override fun getServiceName(): String = handlerName

    // Точки входа из JavaScript; обработка — в реализациях AuthBridge по умолчанию.
    @JavascriptInterface
    override fun RenteLixAuthByExchangeToken(data: String) {
        // super<AuthBridge> names the AuthBridge implementation explicitly, so the raw string goes
        // to that interface's default method rather than to any version from
        // ReportableStubDelegate; data is passed on unchanged.
        super<AuthBridge>.RenteLixAuthByExchangeToken(data)
    }

    @JavascriptInterface
    override fun RenteLixAuthPauseRequests(data: String) {
        super<AuthBridge>.RenteLixAuthPauseRequests(data)
    }

    @JavascriptInterface
    override fun RenteLixAuthRestore(data: String) {
        super<AuthBridge>.RenteLixAuthRestore(data)
    }

    @JavascriptInterface
    override fun RenteLixAuthResumeRequests(data: String) {
        super<AuthBridge>.RenteLixAuthResumeRequests(data)
    }

    @JavascriptInterface
    override fun RenteLixGetAuthToken(data: String) {
        super<AuthBridge>.RenteLixGetAuthToken(data)
    }

    @JavascriptInterface
    override fun RenteLixGetRestoreHash(data: String) {
        super<AuthBridge>.RenteLixGetRestoreHash(data)
    }

    @JavascriptInterface
    override fun RenteLixGetSilentToken(data: String) {
        super<AuthBridge>.RenteLixGetSilentToken(data)
    }

    @JavascriptInterface
    override fun RenteLixIsMultiaccountAvailable(data: String) {
        super<AuthBridge>.RenteLixIsMultiaccountAvailable(data)
    }

    @JavascriptInterface
    override fun RenteLixOAuthActivate(data: String) {
        super<AuthBridge>.RenteLixOAuthActivate(data)
    }

    @JavascriptInterface
    override fun RenteLixOAuthDeactivate(data: String) {
        super<AuthBridge>.RenteLixOAuthDeactivate(data)
    }

    @JavascriptInterface
    override fun RenteLixOpenMultiaccountSwitcher(data: String) {
        super<AuthBridge>.RenteLixOpenMultiaccountSwitcher(data)
    }

    @JavascriptInterface
    override fun RenteLixRelatedPinCodeChanged(data: String) {
        super<AuthBridge>.RenteLixRelatedPinCodeChanged(data)
    }

    @JavascriptInterface
    override fun RenteLixUserDeactivated(data: String) {
        super<AuthBridge>.RenteLixUserDeactivated(data)
    }

    @JavascriptInterface
    override fun RenteLixVerifyUserByService(data: String) {
        super<AuthBridge>.RenteLixVerifyUserByService(data)
    }

    @JavascriptInterface
    override fun RenteLixVerifyUserServicesInfo(data: String) {
        super<AuthBridge>.RenteLixVerifyUserServicesInfo(data)
    }

    /**
     * Result methods take a typed BridgeResult rather than the raw string, and each passes it on
     * unchanged together with the JsMethod for its call.
     */
    override fun authByExchangeToken(result: BridgeResult<AuthByExchangeToken.Parameters>) {
        // AuthMethods builds a fresh JsMethod named like the JS entry point, here
        // "RenteLixAuthByExchangeToken", so the reply carries the name the page called.
        sendResult(AuthMethods.authByExchangeToken(), result)
    }

    override fun authResumeRequests(result: BridgeResult<AuthResumeRequests.Parameters>) {
        sendResult(AuthMethods.authResumeRequests(), result)
    }

    override fun getAuthToken(result: BridgeResult<GetAuthToken.Parameters>) {
        // For example, a page that calls RenteLixGetAuthToken gets its reply sent under
        // JsMethod("RenteLixGetAuthToken").
        sendResult(AuthMethods.getAuthToken(), result)
    }

    override fun isMultiaccountAvailable(result: BridgeResult<IsMultiaccountAvailable.Parameters>) {
        sendResult(AuthMethods.isMultiaccountAvailable(), result)
    }

    override fun oAuthActivate(result: BridgeResult<OAuthActivate.Parameters>) {
        sendResult(AuthMethods.oAuthActivate(), result)
    }

    override fun openMultiaccountSwitcher(result: BridgeResult<OpenMultiaccountSwitcher.Parameters>) {
        sendResult(AuthMethods.openMultiaccountSwitcher(), result)
    }

    override fun relatedPinCodeChanged(result: BridgeResult<RelatedPinCodeChanged.Parameters>) {
        sendResult(AuthMethods.relatedPinCodeChanged(), result)
    }

    /**
     * Result methods are not in the same order as the JS entry points. Each is matched by its
     * overridden name, not by position, so reordering them does not change behaviour.
     */
    override fun authPauseRequests(result: BridgeResult<AuthPauseRequests.Parameters>) {
        sendResult(AuthMethods.authPauseRequests(), result)
    }

    override fun oAuthDeactivate(result: BridgeResult<OAuthDeactivate.Parameters>) {
        sendResult(AuthMethods.oAuthDeactivate(), result)
    }

    override fun verifyUserByService(result: BridgeResult<VerifyUserByService.Parameters>) {
        sendResult(AuthMethods.verifyUserByService(), result)
    }

    override fun verifyUserServicesInfo(result: BridgeResult<VerifyUserServicesInfo.Parameters>) {
        sendResult(AuthMethods.verifyUserServicesInfo(), result)
    }

    override fun getSilentToken(result: BridgeResult<GetSilentToken.Parameters>) {
        sendResult(AuthMethods.getSilentToken(), result)
    }

    override fun userDeactivated(result: BridgeResult<UserDeactivated.Parameters>) {
        sendResult(AuthMethods.userDeactivated(), result)
    }

    /**
     * As in every result method, no check or change is made here. Whatever sendResult does with a
     * success or error result applies unchanged.
     */
    override fun authRestore(result: BridgeResult<AuthRestore.Parameters>) {
        sendResult(AuthMethods.authRestore(), result)
    }

}
