/*
 * Builds a bottom sheet that lists notification options and reports which SubscriptionAction the
 * user taps. buildSheet turns the given NotificationItems into ItemStates and feeds them to a
 * SimpleAdapter whose binder draws each row. It then sets the dialog's title, colors and callbacks
 * before showing it. The string "video_notifications_subscription" serves as the show tag and is
 * the value passed to both the open and the close callbacks.
 */
package com.vk.dratavan.bottomsheet.notifications

import adapter.HolderAdapter
import recycler.SimpleAdapter
import recycler.ViewCache
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.core.ui.themes.ThemeUtils
import com.vk.dratavan.BottomSheetDefaults
import com.vk.dratavan.DrataVanLayouts
import com.vk.dratavan.VideoDrawables
import com.vk.dratavan.VideoIdConstants
import com.vk.dratavan.VideoResConstants
import com.vk.dratavan.VideoStyles
import com.vk.dratavan.VideoThemeAttrs
import com.vk.dratavan.bottomsheet.ActionsSheetProvider

class NotificationsBottomSheet(
    private val context: Context,
    private val items: List<NotificationItem>,
    private val onActionSelected: (SubscriptionAction) -> Unit,
    private val titleRes: Int = VideoResConstants.notificationsTitle,
    private val onSubscriptionOpen: (String) -> Unit = {},
    private val onSubscriptionSelect: (String) -> Unit = {},
) : ActionsSheetProvider() {

    // Flat row data built by NotificationItem.toState; titleRes is drawn as the leading image and
    // subtitleRes as the row text, while a null iconRes or badgeRes hides that part.
    class ItemState(
        val action: SubscriptionAction,
        val titleRes: Int,
        val iconRes: Int?,
        val subtitleRes: Int,
        val badgeRes: Int?,
        val showHint: Boolean,
    )

    override fun buildSheet(): BottomSheetDialog {
        /**
         * Items are converted once per build, so later changes to the list do not reach a sheet
         * that is already built.
         */
        val states = items.map { it.toState() }
        val adapter = createAdapter(context)
        adapter.setItems(states)

        val builder = BottomSheetDialog.Builder(context)
        builder.setTitle(titleRes)
        builder.setTitleGravity(Gravity.START)
        builder.setTitleAppearance(VideoStyles.sheetTitle)
        builder.setTitleColor(ThemeUtils.resolveColor(VideoThemeAttrs.sheetTitleColor))
        /**
         * Closing dismisses the sheet first and only then reports the close through
         * onSubscriptionSelect.
         */
        builder.setOnCloseClick {
            dismissSheet()
            onSubscriptionSelect("video_notifications_subscription")
        }
        builder.setOnShow {
            onSubscriptionOpen.invoke("video_notifications_subscription")
        }
        builder.setAdapter(adapter, true)
        return builder.setOnViewCreated {
            // Invalidates the sheet only when the context is a ContextThemeWrapper whose theme
            // equals the current theme; any other context skips this step.
            val themeWrapper = context as? ContextThemeWrapper
            if (themeWrapper != null && themeWrapper.themeResId == ThemeUtils.currentTheme().themeResId) {
                sheet?.invalidate()
            }
        }.setBackgroundColor(context.resolveColor(VideoThemeAttrs.sheetBackground))
            .show("video_notifications_subscription")
    }

    private fun createAdapter(context: Context): SimpleAdapter<ItemState> {
        return SimpleAdapter.Builder<ItemState>()
            .layout(DrataVanLayouts.notificationItem, LayoutInflater.from(context))
            .binder(NotificationItemBinder(context))
            .clickListener { view, item, _ ->
                onActionSelected(item.action)
                // onActionSelected has already received the action by the time handleItemClick
                // gets the clicked view.
                handleItemClick(view)
            }
            .build()
    }

    class NotificationItemBinder(private val context: Context) : HolderAdapter<ItemState>() {

        /**
         * Looks up the five row views once per holder and applies their tints and text colors
         * here, so bindHolder only sets content. The layout must contain all five ids, because
         * each view is used right after it is found. The icon and status icon share the iconTint
         * attribute.
         */
        override fun createHolder(view: View): ViewCache {
            val container = ViewCache()
            val attrColor = VideoThemeAttrs.iconTint
            container.add(view.findViewById<ImageView>(VideoIdConstants.icon).also { iconView ->
                iconView.setColorFilter(context.resolveColor(attrColor))
            })
            container.add(view.findViewById<TextView>(VideoIdConstants.subtitle).also { subtitleView ->
                subtitleView.setTextAppearance(VideoStyles.itemTitle)
                subtitleView.setTextColor(context.resolveColor(VideoThemeAttrs.textPrimary))
            })
            container.add(view.findViewById<TextView>(VideoIdConstants.status).also { statusView ->
                statusView.setTextColor(context.resolveColor(VideoThemeAttrs.textSecondary))
            })
            container.add(view.findViewById<ImageView>(VideoIdConstants.statusIcon).also { statusIcon ->
                statusIcon.setColorFilter(context.resolveColor(attrColor))
            })
            container.add(view.findViewById<ImageView>(VideoIdConstants.hintIcon).also { warningIcon ->
                warningIcon.setImageResource(VideoDrawables.hint)
                // Uses getColor on a color resource rather than resolving a theme attribute, so
                // the hint tint does not follow the theme.
                warningIcon.setColorFilter(context.getColor(BottomSheetDefaults.hintTint))
            })
            return container
        }

        /**
         * Every optional part is shown or hidden on each bind, because a holder may be reused for
         * a different item; for example, NotificationsPermission shows the badge text and status
         * icon, while UnsubscribeAuthor hides both along with the hint icon.
         */
        override fun bindHolder(container: ViewCache, item: ItemState, position: Int) {
            val statusView = container.findView(VideoIdConstants.status) as TextView
            // Text is set only for a non-null badge; otherwise the view is hidden, so stale text
            // from a reused row stays out of sight.
            if (item.badgeRes != null) {
                statusView.setText(item.badgeRes)
            }
            statusView.isGone = item.badgeRes == null
            (container.findView(VideoIdConstants.subtitle) as TextView).setText(item.subtitleRes)
            (container.findView(VideoIdConstants.icon) as ImageView).run {
                setImageResource(item.titleRes)
                isVisible = true
            }
            container.findView(VideoIdConstants.hintIcon)!!.isGone = !item.showHint
            (container.findView(VideoIdConstants.statusIcon) as ImageView).run {
                if (item.iconRes != null) setImageResource(item.iconRes)
                isGone = item.iconRes == null
            }
        }
    }

    companion object
}
