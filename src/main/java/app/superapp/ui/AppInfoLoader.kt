/*
 * Produces the title to show for a mini app as an Observable, and exposes the raw app lookup
 * through the feature status bridge. Precedence is the explicit title, then the application's
 * custom title, then a title fetched by app id.
 */
package app.superapp.ui

import app.connect.SuperappBridgeRegistry
import com.vk.superapp.api.dto.app.WebApiApplication
import io.reactivex.rxjava3.core.Observable
import responses.AppsResponse
import schedulers.HandlerSchedulers

/**
 * Resolves an app's title: the given one, the app's own custom title, or the title loaded from the apps API.
 */
internal object AppInfoLoader {

    fun loadTitle(
        application: WebApiApplication,
        titleFromApi: String? = null,
    ): Observable<String> {
        val apiTitle = application.title

        return when {
            // An explicit title skips the main-thread observeOn below, so it is emitted on
            // whatever thread subscribes.
            !titleFromApi.isNullOrEmpty() -> Observable.just(titleFromApi)

            else -> when {
                application.isCustomTitle && !apiTitle.isNullOrEmpty() ->
                    Observable.just(apiTitle)

                else -> SuperappBridgeRegistry.getUiRouterBridge().getFeatureStatusBridge()
                    .getApp(application.id.toString())
                    .map { response -> response.app().title() }
            }.observeOn(HandlerSchedulers.mainThread())
        }
    }

    fun loadApplication(appId: Int): Observable<AppsResponse> {
        val bridge = SuperappBridgeRegistry.getUiRouterBridge().getFeatureStatusBridge()
        return bridge.getApp(appId.toString())
    }
}
