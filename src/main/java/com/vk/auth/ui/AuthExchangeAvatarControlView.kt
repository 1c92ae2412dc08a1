package com.vk.auth.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import app.connect.SuperappBridgeRegistry
import com.vk.core.extensions.setVisible
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.Screen

/**
 * A signed-in user's avatar in the account list: the round picture, a border and an icon when the
 * account is selected, a badge with the unread notifications and a delete button for editing.
 */
class AuthExchangeAvatarControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val imageController: VKImageController<View> =
        SuperappBridgeRegistry.promoBridge!!.imageProvider.createController(context)
    private val selectionBorder = GradientDrawable().apply { shape = GradientDrawable.OVAL }
    private val selectionView = View(context).apply { background = selectionBorder }
    private val notificationsView = TextView(context).apply { gravity = Gravity.CENTER }

    /** The icon in the corner of a selected avatar. */
    val selectedIcon = ImageView(context)

    /** Shown while the account list is edited; a click on it removes the account. */
    val deleteButton = ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) }

    private var notificationsCount = 0

    /** Whether the selected icon sits in a ring of the selection color. */
    var selectedIconBorderEnabled: Boolean = true
        set(value) {
            field = value
            selectedIcon.background = if (value) selectedIconBorder else null
        }

    private val selectedIconBorder = GradientDrawable().apply { shape = GradientDrawable.OVAL }

    init {
        val size = Screen.dp(AVATAR_SIZE_DP)
        addView(imageController.view, LayoutParams(size, size, Gravity.CENTER))
        addView(selectionView, LayoutParams(size, size, Gravity.CENTER))
        addView(selectedIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        addView(notificationsView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        addView(deleteButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        selectedIcon.background = if (selectedIconBorderEnabled) selectedIconBorder else null
        setSelectionVisible(false)
        setNotificationsIconVisible(false)
        setDeleteButtonVisible(false)
    }

    /** Loads the avatar of the account [userId] from [url]; a null url leaves the placeholder. */
    fun load(url: String?, @Suppress("UNUSED_PARAMETER") userId: Long) {
        imageController.load(url, VKImageController.ImageParams(isCircle = true))
    }

    /** Loads the avatar at [url] (the fast-login list passes the account's picture address). */
    fun loadAvatar(url: String?) {
        imageController.load(url, VKImageController.ImageParams(isCircle = true))
    }

    fun setNotificationsCount(count: Int) {
        notificationsCount = count
        notificationsView.text = count.toString()
    }

    fun setNotificationsIconVisible(visible: Boolean) {
        notificationsView.setVisible(visible)
    }

    fun setDeleteButtonVisible(visible: Boolean) {
        deleteButton.setVisible(visible)
    }

    fun setSelectionVisible(visible: Boolean) {
        selectionView.setVisible(visible)
        selectedIcon.setVisible(visible)
    }

    fun setBorderSelectionColor(@ColorInt color: Int) {
        selectionBorder.setStroke(Screen.dp(BORDER_WIDTH_DP), color)
        selectedIconBorder.setStroke(Screen.dp(BORDER_WIDTH_DP), color)
    }

    /** What accessibility says for the item: the user's [name], then the [notifications] text when there are any. */
    fun getAccessibilityString(name: CharSequence, notifications: String): String =
        if (notificationsCount > 0) "$name, $notifications" else name.toString()

    private companion object {
        const val AVATAR_SIZE_DP = 56
        const val BORDER_WIDTH_DP = 2
    }
}
