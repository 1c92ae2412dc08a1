/*
 * One row in the vertical "other actions" list: it shows an action's title and tinted icon and
 * reports taps to the listener. Binding can also schedule a one-time measurement of the icon's
 * global bounds for ActionPositionListener, delayed so the row has been laid out. The action field
 * connects bind and the click listener: taps always report the most recently bound action.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import analytics.AnalyticsLogger
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import browser.R
import com.vk.core.extensions.postDelayedIfAdded
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setDebounceClickListener
import ui.setMarginEnd
import com.vk.core.util.Screen
import shapes.ShapeFactory

internal class OtherActionViewHolder(
    private val listener: MenuActionListener,
    private val positionListener: ActionPositionListener,
    inflater: LayoutInflater,
    group: ViewGroup,
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.other_action, group, false)) {

    private var action: OtherAction? = null
    /**
     * Set once the bounds report has been scheduled and never cleared, so each holder schedules at
     * most one report over its lifetime.
     */
    private var pending = false
    private val titleView = itemView.findViewById<TextView>(R.id.title)
    private val iconView = itemView.findViewById<ImageView>(R.id.icon)

    init {
        itemView.setDebounceClickListener {
            // Reads the field at tap time, so a rebound row reports its current action. Before the
            // first bind, action is null and a tap does nothing.
            action?.let(listener::onOtherAction)
        }
        itemView.background = ShapeFactory.create(
            itemView.context,
            0,
            cornerRadius = Screen.dpFloat(8f),
        )

        // In compact mode rows get a 4dp end margin in addition to the rounded 8dp background.
        if (listener.isCompact()) {
            itemView.setMarginEnd(Screen.dp(4))
        }
    }

    fun bind(item: MenuAction.OtherActionsAction) {
        val action = item.action
        // isBadgeAvailable, as written, logs and returns false, so this branch is not entered.
        if (item.showHint && isBadgeAvailable(action)) {
            itemView.postDelayedIfAdded {
                if (!pending) {
                    pending = true
                    // Waits a further 400 ms before measuring the icon. The lambda captures the
                    // local action, not the field.
                    itemView.postDelayed({
                        reportPosition(iconView, action)
                    }, 400)
                }
            }
        }
        this.action = action
        titleView.setText(action.titleRes)
        iconView.setImageResource(action.iconRes)
        // Tints the icon with the color resolved from the action's theme attribute, overriding the
        // drawable's own colors.
        iconView.setColorFilter(resolveColor(itemView.context, action.iconColorAttr))
    }

    private fun isBadgeAvailable(action: OtherAction): Boolean {
        AnalyticsLogger.features()
        return false
    }

    private fun reportPosition(view: View, action: OtherAction) {
        val rect = Rect()
        // Fills rect with the icon's visible bounds in window-global coordinates. The result
        // depends on how much of the icon is visible when it is measured.
        view.getGlobalVisibleRect(rect)
        positionListener.onActionBounds(action, rect)
    }
}
