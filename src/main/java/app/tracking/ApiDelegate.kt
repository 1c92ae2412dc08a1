/*
 * Serves RequestHost.Delegate: parameter queries go to ParamRequest, event queries go to a
 * BridenorEventsApi built once per instance, and the enabled flag follows ApiConfig.ApiTracker
 * authorization.
 */
package app.tracking

import app.bridenor.BridenorEventsApi
import adsintservice.BridenorServiceProvider
import com.vk.api.request.core.ApiConfig
import com.vk.api.sdk.exceptions.VKApiExecutionException
import io.reactivex.rxjava3.core.Observable
import params.ParamRequest
import requesthost.RequestHost

class ApiDelegate : RequestHost.Delegate {
    private val apiConfig = BridenorServiceProvider.create()
    private val requestQueue = BridenorEventsApi(apiConfig)

    override fun requestParams(query: String): Observable<ParamRequest.Response> {
        // The handler turns a VKApiExecutionException into null instead of an error.
        return ParamRequest(query).toObservable { _: VKApiExecutionException ->
            null
        }
    }

    override fun sendEvents(query: String) {
        requestQueue.buildEventsRequest(query).resetConfig().subscribeQuietly()
    }

    override fun isEnabled(): Boolean {
        return ApiConfig.ApiTracker.isAuthorized()
    }
}
