/*
 * Adds calls to MiniAppScreen for opening an app, notifying and inviting users, and showing an
 * app's permission request. MiniAppViewData narrows the data's view to this type; the invite box's
 * text defaults to null.
 */
package app.miniapp.view

import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.app.WebApiApplication

interface MiniAppView : MiniAppScreen {
    fun openApp(application: WebApiApplication)

    fun notifyUser(userId: UserId, title: String, message: String)

    fun showInviteBox(application: WebApiApplication, text: String? = null)

    fun sendUserInvite(userId: UserId, message: String)

    fun showAppPermissions(application: WebApiApplication, scope: Int, requestCode: Int)

    interface MiniAppViewData : MiniAppScreen.MiniAppData {
        override val view: MiniAppView
    }
}
