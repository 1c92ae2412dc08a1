/*
 * Shows one user notification as a horizontal row with an image, title, text, a link and a close
 * control. Setting `notification` fills the child views or clears them. The link and the close
 * button both call hideNotification, which sends a HideNotificationRequest for the current
 * notification under a progress dialog. On success it invokes onHideCallback, and on error it
 * shows a toast. The child views are looked up once in init, after inflation.
 */
package com.vk.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.bridge.AppBridge
import app.trace.HideNotificationRequest
import app.ui3.getAttrDrawable
import com.vk.core.extensions.withProgressDialog
import com.vk.core.util.Screen
import com.vk.dto.common.data.UserNotification
import com.vk.imageloader.view.VKImageView
import constants.Constants
import constants.IdRes
import constants.LayoutRes
import view.ext.findClickableView
import view.ext.findView

class ActionUserNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Called with the notification whose hide request succeeded; it is not called when the request
     * fails.
     */
    var onHideCallback: ((UserNotification) -> Unit)? = null

    private var imageView: VKImageView? = null
    private var titleView: TextView? = null
    private var textView: TextView? = null
    private var closeButton: View? = null
    private var linkView: TextView? = null

    init {
        setBackground(getAttrDrawable(context, Constants.notificationBackground))
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(LayoutRes.actionUserNotificationView, this)

        imageView = findView<VKImageView>(this, IdRes.image)
        titleView = findView<TextView>(this, IdRes.title)
        textView = findView<TextView>(this, IdRes.text)
        closeButton = findClickableView<View>(this, IdRes.closeButton) {
            hideNotification(false)
        }
        linkView = findClickableView<TextView>(this, IdRes.link) {
            // Open the link, then hide the notification shortly after
            notification?.link?.let {
                AppBridge.get().linkOpener().open(super.getContext(), it)
                // The link path passes true to the request, while the close button passes false.
                // The id is read 150 ms later, so a notification assigned in the meantime is the
                // one that gets hidden.
                postDelayed({ hideNotification(true) }, 150L)
            }
        }
    }

    var notification: UserNotification? = null
        set(value) {
            // Assigning a value that equals the current one returns early, so the views are not
            // reloaded.
            if (value == field) return

            field = value
            if (value == null) {
                imageView?.clear()
                titleView?.text = ""
                textView?.text = ""
                linkView?.text = ""
            } else {
                // Asks for the image variant sized by Screen.dp(64); when there is no image, load
                // gets a null url.
                imageView?.load(value.getImage(Screen.dp(64))?.url)
                titleView?.text = value.title
                textView?.text = value.text
                linkView?.setText(value.linkText)
            }
        }

    /**
     * `hide` goes straight into the request. Nothing happens when no notification is set. The
     * callback gets the notification captured at call time, even if the property changes before
     * the request completes.
     */
    private fun hideNotification(hide: Boolean) {
        notification?.let {
            val hideRequest = HideNotificationRequest(hide, it.id)
            hideRequest.toUiObservable().withProgressDialog(super.getContext()).subscribe({ _ ->
                onHideCallback?.invoke(it)
            }, { error ->
                Toast.makeText(context, error.localizedMessage ?: error.toString(), Toast.LENGTH_SHORT).show()
            })
        }
    }
}
