/*
 * Receives auth requests from page JavaScript and turns each one into a call on a typed handler.
 * Each entry method takes the raw JSON string the page passed and parses it into that event's
 * Parameters. The parsed value, or the exception the parse threw, is wrapped in a BridgeResult
 * together with the original string. The matching abstract handler below gets that result whether
 * the parse succeeded or failed, so an implementer only writes the handlers. Nothing is stored
 * here, and calls arrive in whatever order the page sends them.
 */
package app.auth.bridge

import android.webkit.JavascriptInterface
import com.vk.superapp.base.js.bridge.BridgeResult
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

/**
 * The auth calls of page JavaScript: each RenteLix method parses the call's parameters and hands
 * the result (or the parse failure) to its handler, which the delegate answers the page from.
 */
interface AuthBridge {

    @JavascriptInterface
    fun RenteLixAuthByExchangeToken(data: String) {
        // The try also covers the handler call. If the handler throws an Exception while handling
        // a success result, the catch calls the same handler again with an error result carrying
        // that exception.
        try {
            authByExchangeToken(BridgeResult.ofSuccess(AuthByExchangeToken.Parameters.parse(data), data))
        } catch (e: Exception) {
            // The error result keeps the page's raw string, so the handler still has the input
            // even though it could not be parsed.
            authByExchangeToken(BridgeResult.ofError(e, data))
        }
    }

    @JavascriptInterface
    fun RenteLixAuthPauseRequests(data: String) {
        try {
            authPauseRequests(BridgeResult.ofSuccess(AuthPauseRequests.Parameters.parse(data), data))
        } catch (e: Exception) {
            authPauseRequests(BridgeResult.ofError(e, data))
        }
    }

    @JavascriptInterface
    fun RenteLixAuthRestore(data: String) {
        try {
            authRestore(BridgeResult.ofSuccess(AuthRestore.Parameters.parse(data), data))
        } catch (e: Exception) {
            authRestore(BridgeResult.ofError(e, data))
        }
    }

    @JavascriptInterface
    fun RenteLixAuthResumeRequests(data: String) {
        try {
            authResumeRequests(BridgeResult.ofSuccess(AuthResumeRequests.Parameters.parse(data), data))
        } catch (e: Exception) {
            authResumeRequests(BridgeResult.ofError(e, data))
        }
    }

    /**
     * Entries that hand out tokens follow the same pattern. Whatever the handler sends back to the
     * page is decided by the implementation, not here.
     */
    @JavascriptInterface
    fun RenteLixGetAuthToken(data: String) {
        try {
            getAuthToken(BridgeResult.ofSuccess(GetAuthToken.Parameters.parse(data), data))
        } catch (e: Exception) {
            getAuthToken(BridgeResult.ofError(e, data))
        }
    }

    @JavascriptInterface
    fun RenteLixGetSilentToken(data: String) {
        try {
            getSilentToken(BridgeResult.ofSuccess(GetSilentToken.Parameters.parse(data), data))
        } catch (e: Exception) {
            getSilentToken(BridgeResult.ofError(e, data))
        }
    }

    /**
     * Every entry has the same shape: parse into its own event's Parameters type, then call the
     * handler of the same event name.
     */
    @JavascriptInterface
    fun RenteLixIsMultiaccountAvailable(data: String) {
        try {
            isMultiaccountAvailable(BridgeResult.ofSuccess(IsMultiaccountAvailable.Parameters.parse(data), data))
        } catch (e: Exception) {
            isMultiaccountAvailable(BridgeResult.ofError(e, data))
        }
    }

    @JavascriptInterface
    fun RenteLixOAuthActivate(data: String) {
        try {
            oAuthActivate(BridgeResult.ofSuccess(OAuthActivate.Parameters.parse(data), data))
        } catch (e: Exception) {
            oAuthActivate(BridgeResult.ofError(e, data))
        }
    }

    @JavascriptInterface
    fun RenteLixOAuthDeactivate(data: String) {
        try {
            oAuthDeactivate(BridgeResult.ofSuccess(OAuthDeactivate.Parameters.parse(data), data))
        } catch (e: Exception) {
            oAuthDeactivate(BridgeResult.ofError(e, data))
        }
    }

    @JavascriptInterface
    fun RenteLixOpenMultiaccountSwitcher(data: String) {
        try {
            openMultiaccountSwitcher(BridgeResult.ofSuccess(OpenMultiaccountSwitcher.Parameters.parse(data), data))
        } catch (e: Exception) {
            openMultiaccountSwitcher(BridgeResult.ofError(e, data))
        }
    }

    /**
     * Page notices such as a pin-code change or a deactivated user come through the same path as
     * requests and get no special treatment here.
     */
    @JavascriptInterface
    fun RenteLixRelatedPinCodeChanged(data: String) {
        try {
            relatedPinCodeChanged(BridgeResult.ofSuccess(RelatedPinCodeChanged.Parameters.parse(data), data))
        } catch (e: Exception) {
            relatedPinCodeChanged(BridgeResult.ofError(e, data))
        }
    }

    @JavascriptInterface
    fun RenteLixUserDeactivated(data: String) {
        try {
            userDeactivated(BridgeResult.ofSuccess(UserDeactivated.Parameters.parse(data), data))
        } catch (e: Exception) {
            userDeactivated(BridgeResult.ofError(e, data))
        }
    }

    @JavascriptInterface
    fun RenteLixVerifyUserByService(data: String) {
        try {
            verifyUserByService(BridgeResult.ofSuccess(VerifyUserByService.Parameters.parse(data), data))
        } catch (e: Exception) {
            verifyUserByService(BridgeResult.ofError(e, data))
        }
    }

    @JavascriptInterface
    fun RenteLixVerifyUserServicesInfo(data: String) {
        try {
            verifyUserServicesInfo(BridgeResult.ofSuccess(VerifyUserServicesInfo.Parameters.parse(data), data))
        } catch (e: Exception) {
            verifyUserServicesInfo(BridgeResult.ofError(e, data))
        }
    }

    /**
     * This entry parses with AuthRestore's Parameters and calls authRestore. As a result, both
     * this page call and RenteLixAuthRestore end up in one handler with the same result type.
     */
    @JavascriptInterface
    fun RenteLixGetRestoreHash(data: String) {
        try {
            authRestore(BridgeResult.ofSuccess(AuthRestore.Parameters.parse(data), data))
        } catch (e: Exception) {
            authRestore(BridgeResult.ofError(e, data))
        }
    }

    /**
     * None of the fourteen handlers has a default body, so every implementation must define all of
     * them. Each handler receives one BridgeResult per page call to its entry, or two when it
     * throws on a success result.
     */
    fun authByExchangeToken(result: BridgeResult<AuthByExchangeToken.Parameters>)

    fun authPauseRequests(result: BridgeResult<AuthPauseRequests.Parameters>)

    /**
     * Two entries reach this handler: RenteLixAuthRestore and RenteLixGetRestoreHash. Both pass
     * the page's original string along with the result.
     */
    fun authRestore(result: BridgeResult<AuthRestore.Parameters>)

    fun authResumeRequests(result: BridgeResult<AuthResumeRequests.Parameters>)

    fun getAuthToken(result: BridgeResult<GetAuthToken.Parameters>)

    fun getSilentToken(result: BridgeResult<GetSilentToken.Parameters>)

    fun isMultiaccountAvailable(result: BridgeResult<IsMultiaccountAvailable.Parameters>)

    /**
     * The activate and deactivate calls come from separate entries, each with its own Parameters
     * type, so each has its own handler.
     */
    fun oAuthActivate(result: BridgeResult<OAuthActivate.Parameters>)

    fun oAuthDeactivate(result: BridgeResult<OAuthDeactivate.Parameters>)

    fun openMultiaccountSwitcher(result: BridgeResult<OpenMultiaccountSwitcher.Parameters>)

    fun relatedPinCodeChanged(result: BridgeResult<RelatedPinCodeChanged.Parameters>)

    fun userDeactivated(result: BridgeResult<UserDeactivated.Parameters>)

    fun verifyUserByService(result: BridgeResult<VerifyUserByService.Parameters>)

    /**
     * Like verifyUserByService, this handler gets a parsed result only when the page's string fits
     * its event's Parameters; otherwise it gets an error result.
     */
    fun verifyUserServicesInfo(result: BridgeResult<VerifyUserServicesInfo.Parameters>)
}
