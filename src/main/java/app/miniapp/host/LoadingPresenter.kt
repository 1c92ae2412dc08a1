/*
 * Adds a loading flag and narrows view to AppBridgeView, a cast that throws if the view is another
 * type.
 */
package app.miniapp.host

import app.superapp.view.AppBridgeBase
import app.superapp.view.AppBridgeView

class LoadingPresenter(
    view: AppBridgeBase,
    appInfo: MiniAppInfo
) : BaseMiniAppPresenter(view, appInfo), AppBridgeView.Presenter {

    var loading: Boolean = false

    override val view: AppBridgeView
        get() = super.view as AppBridgeView

}
