/*
 * Shows a UserNotification as a horizontal row with an image, title and subtitle inflated from a
 * layout. Assigning notification fills or clears those child views. Tapping the row opens the
 * notification's link through the router. The hide button sends UserNotificationHideRequest behind
 * a progress dialog, then calls onHideCallback with that item on success or shows the error in a
 * toast.
 */
package com.vk.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.vk.api.internal.UserNotificationHideRequest
import com.vk.bridges.RouterHolder
import com.vk.core.extensions.withProgressDialog
import com.vk.core.util.Screen
import com.vk.dto.common.data.UserNotification
import com.vk.extensions.backgroundDrawable
import com.vk.extensions.findById
import com.vk.extensions.ViewFinderExtensions.findClickableView
import com.vk.imageloader.view.VKImageView
import commonui.LayoutIds
import commonui.ResId
import resources.ThemeAttrs

class UserNotificationView : LinearLayout, View.OnClickListener {
    var onHideCallback: ((UserNotification) -> Unit)? = null

    var notification: UserNotification? = null
        set(value) {
            // Assigning an equal value returns early, so the image is not reloaded.
            if (value == field) {
                return
            }
            field = value
            // Null clears the image and texts so that a reused view shows nothing stale.
            if (value == null) {
                imageView?.clear()
                titleView?.text = ""
                subtitleView?.text = ""
            } else {
                // Requests the image variant for a width of Screen.dp(64); a missing image or url
                // is passed on to load as null.
                imageView?.load(value.imageForWidth(Screen.dp(64))?.url) // image
                titleView?.text = value.title // title
                subtitleView?.text = value.subtitle // subtitle
            }
        }

    /**
     * Child references stay null until init inflates the layout and looks them up, which is why
     * the setter uses safe calls.
     */
    private var imageView: VKImageView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var hideButton: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        backgroundDrawable(ThemeAttrs.selectableBackground)
        orientation = HORIZONTAL
        setOnClickListener(this)

        LayoutInflater.from(context).inflate(LayoutIds.user_notification_view, this)
        imageView = findById(ResId.vkim_user_notification_image)
        titleView = findById(ResId.vkim_user_notification_title)
        subtitleView = findById(ResId.vkim_user_notification_subtitle)
        // The notification is read at click time, and the callback receives that captured item
        // even if notification changes while the request is in flight.
        hideButton = findClickableView(ResId.vkim_user_notification_hide_button) {
            notification?.let { item ->
                UserNotificationHideRequest(
                    false,
                    item.id
                ).toUiObservable().withProgressDialog(context).subscribe({
                    onHideCallback?.invoke(item)
                }, { error ->
                    Toast.makeText(context, error.localizedMessage ?: error.toString(), Toast.LENGTH_SHORT).show()
                })
            }
        }
    }

    /**
     * Does nothing when there is no notification or it has no link.
     */
    override fun onClick(v: View?) {
        notification?.let {
            it.link?.let { link ->
                RouterHolder.router().getProvider().openExternalLink(context, link.toString())
            }
        }
    }
}
