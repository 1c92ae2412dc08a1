/*
 * Adds to AppBridgeBase callbacks for a changed mini app and its activity results, opening app
 * URLs, and messaging a user.
 */
package app.superapp.view

import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.app.WebApiApplication

interface AppBridgeView : AppBridgeBase {

    interface WithAppBridgeView : AppBrowserContract {

        /**
         * Narrows the contract's view to AppBridgeView.
         */
        override val view: AppBridgeView
    }

    fun onAppChanged(app: WebApiApplication)

    fun onAppResult(app: WebApiApplication, requestCode: Int, resultCode: Int)

    fun openAppUrl(app: WebApiApplication, url: String)

    fun sendToUser(userId: UserId, text: String, url: String)

    fun showUserMessage(userId: UserId, text: String)
}
