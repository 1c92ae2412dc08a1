/*
 * Concrete geodata bridge: it registers under the service name "location", uses the injected
 * JsBridge as its bridge, and sends each geodata result back through sendResult.
 */
package location.bridge

import com.vk.superapp.base.js.bridge.BridgeResult
import com.vk.superapp.base.js.bridge.JsBridge
import com.vk.superapp.base.js.bridge.ReportableStubDelegate
import com.vk.superapp.location.js.bridge.api.events.GetGeodata

class GeodataBridgeImpl(
    private val host: JsBridge
) : ReportableStubDelegate(), GeodataBridgeHandler {
    override fun getServiceName(): String = "location"

    override fun getBridge(): JsBridge = host

    /**
     * Replies under the same method name that the WebView called, RenteLixGetGeodata.
     */
    override fun onGeodataResult(result: BridgeResult<GetGeodata.Parameters>) {
        sendResult(GeodataJsMethods.createJsMethod(), result)
    }
}
