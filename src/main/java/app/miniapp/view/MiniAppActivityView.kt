/*
 * Adds activity-host calls to MiniAppScreen, such as title, closing, activity results and deferred
 * callbacks, and narrows the data's view to this type.
 */
package app.miniapp.view

import android.content.Intent

interface MiniAppActivityView : MiniAppScreen {
    fun showTitle(title: String)

    fun onClose()

    fun onActivityResult2(requestCode: Int, data: Intent?)

    fun runWhenReady(callback: () -> Unit)

    interface MiniAppActivityScreen : MiniAppScreen.MiniAppData {
        override val view: MiniAppActivityView

        fun onClose()

        fun showToastMessage(message: String)
    }
}
