/*
 * Receives libverify calls from a WebView's JavaScript and forwards them to an implementing class.
 * Each annotated entry point except the change-state one parses its JSON argument into the
 * matching event's Parameters. It then passes a BridgeResult to one of five abstract handlers. On
 * success that result carries the parsed parameters. Any Exception instead yields an error result
 * carrying the exception. Both kinds of result keep the raw JSON.
 */
package js.libverify

import android.webkit.JavascriptInterface
import com.vk.superapp.base.js.bridge.BridgeResult
import com.vk.superapp.libverify.js.bridge.api.events.LibverifyCancel
import com.vk.superapp.libverify.js.bridge.api.events.LibverifyCheck
import com.vk.superapp.libverify.js.bridge.api.events.LibverifyResend
import com.vk.superapp.libverify.js.bridge.api.events.LibverifyStart
import com.vk.superapp.libverify.js.bridge.api.events.LibverifySupported

interface LibverifyBridge {

    /**
     * Implementations are called on the thread WebView uses for JavascriptInterface calls, which
     * is not the main thread.
     */
    fun supported(result: BridgeResult<LibverifySupported.Parameters>)

    fun start(result: BridgeResult<LibverifyStart.Parameters>)

    fun cancel(result: BridgeResult<LibverifyCancel.Parameters>)

    fun resend(result: BridgeResult<LibverifyResend.Parameters>)

    fun check(result: BridgeResult<LibverifyCheck.Parameters>)

    @JavascriptInterface
    fun RenteLixLibverifyChangeState(json: String) {
        // no-op
    }

    @JavascriptInterface
    fun RenteLixLibverifySupported(json: String) {
        // The try also covers the handler call, so if a handler throws on a success result, it is
        // called a second time with an error result. The same holds for each entry point below.
        try {
            val params = LibverifySupported.Parameters.parse(json)
            supported(BridgeResult.ofSuccess(params, json))
        } catch (e: Exception) {
            supported(BridgeResult.ofError(e, json))
        }
    }

    @JavascriptInterface
    fun RenteLixLibverifyStart(json: String) {
        try {
            val params = LibverifyStart.Parameters.parse(json)
            start(BridgeResult.ofSuccess(params, json))
        } catch (e: Exception) {
            start(BridgeResult.ofError(e, json))
        }
    }

    @JavascriptInterface
    fun RenteLixLibverifyCancel(json: String) {
        try {
            val params = LibverifyCancel.Parameters.parse(json)
            cancel(BridgeResult.ofSuccess(params, json))
        } catch (e: Exception) {
            cancel(BridgeResult.ofError(e, json))
        }
    }

    @JavascriptInterface
    fun RenteLixLibverifyResend(json: String) {
        try {
            val params = LibverifyResend.Parameters.parse(json)
            resend(BridgeResult.ofSuccess(params, json))
        } catch (e: Exception) {
            resend(BridgeResult.ofError(e, json))
        }
    }

    @JavascriptInterface
    fun RenteLixLibverifyCheck(json: String) {
        try {
            val params = LibverifyCheck.Parameters.parse(json)
            check(BridgeResult.ofSuccess(params, json))
        } catch (e: Exception) {
            check(BridgeResult.ofError(e, json))
        }
    }
}
