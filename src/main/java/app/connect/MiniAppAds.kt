package app.connect

import apicall.toObservable
import com.google.gson.JsonParser
import com.vk.superapp.api.generated.ApiRequest
import io.reactivex.rxjava3.core.Observable

/**
 * The server call that gives a mini app's page its ads.
 */
object MiniAppAds {

    /** The ads for the request [params] (see AdRequestParams), as the JSON text the page gets. */
    fun requestAdsData(params: Map<String, String>): Observable<String> {
        val request = ApiRequest("apps.getAds") { reader -> JsonParser.parseReader(reader).asJsonObject["response"].toString() }
        params.forEach { (key, value) -> request.addString(key, value) }
        return request.toObservable()
    }
}
