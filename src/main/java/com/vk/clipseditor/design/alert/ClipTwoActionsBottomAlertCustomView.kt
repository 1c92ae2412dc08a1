/*
 * Shows a bottom alert with a title, a message and two action buttons, all inflated from one
 * layout into this vertical LinearLayout. Each setter takes a nullable resource id: with an id it
 * fills and shows its TextView, and with null it hides the view through gone so it takes no space.
 * The four views are looked up once in init and exposed for further styling.
 */
package com.vk.clipseditor.design.alert

import clipsdesign.R
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import app.resources2.ResourceUtils
import com.vk.core.extensions.gone
import com.vk.core.extensions.onClick
import com.vk.core.extensions.show

class ClipTwoActionsBottomAlertCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val titleView: TextView
    val messageView: TextView
    val topActionView: TextView
    val bottomActionView: TextView

    init {
        // attachToRoot is true, so the layout's views become children of this view and the lookups
        // below search them.
        val view = LayoutInflater.from(context).inflate(R.layout.clip_two_actions_bottom_alert, this, true)

        orientation = LinearLayout.VERTICAL
        gravity = Gravity.START

        titleView = view.findViewById(R.id.alert_title)
        messageView = view.findViewById(R.id.alert_message)
        topActionView = view.findViewById(R.id.alert_top_action)
        bottomActionView = view.findViewById(R.id.alert_bottom_action)
    }

    fun setTitle(@StringRes titleId: Int?, vararg args: Any?) {
        if (titleId != null) {
            // Only the title is formatted with args; the other setters read plain strings.
            titleView.text = with(ResourceUtils) { context.getFormattedString(titleId, *args) }
            titleView.show()
        } else {
            titleView.gone()
        }
    }

    fun setMessage(@StringRes messageId: Int?) {
        if (messageId != null) {
            messageView.text = with(ResourceUtils) { context.getStringValue(messageId) }
            messageView.show()
        } else {
            messageView.gone()
        }
    }

    fun setTopActionTitleAndAction(@StringRes titleId: Int?, @ColorInt colorId: Int?, onActionListener: () -> Unit) {
        if (titleId != null) {
            topActionView.text = with(ResourceUtils) { context.getStringValue(titleId) }
            // colorId is passed straight to setTextColor as a color value; when it is null the
            // current text color is kept.
            if (colorId != null) topActionView.setTextColor(colorId)
            topActionView.onClick { onActionListener() }
            topActionView.show()
        } else {
            topActionView.gone()
        }
    }

    fun setBottomActionTitleAndAction(@StringRes titleId: Int?, @ColorInt colorId: Int?, onActionListener: () -> Unit) {
        if (titleId != null) {
            bottomActionView.text = with(ResourceUtils) { context.getStringValue(titleId) }
            if (colorId != null) bottomActionView.setTextColor(colorId)
            // Follows the same rules as the top action: a null title hides the view and ignores
            // the color and listener.
            bottomActionView.onClick { onActionListener() }
            bottomActionView.show()
        } else {
            bottomActionView.gone()
        }
    }
}
