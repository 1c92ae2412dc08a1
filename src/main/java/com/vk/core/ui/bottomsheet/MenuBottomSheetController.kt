package com.vk.core.ui.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import com.vk.core.extensions.hide
import com.vk.core.extensions.runDelayed
import com.vk.core.extensions.show
import com.vk.core.extensions.themeColor
import com.vk.core.ui.R
import recycler.ItemAdapter
import com.vk.core.ui.bottomsheet.ItemBinder
import recycler.ViewRefs
import views.findClickableView

/**
 * Controller for menu inside [BottomSheetBuilders].
 *
 * @param dismissListener a lifecycle listener passed to the menu builder.
 */
abstract class MenuBottomSheetController(
    open val dismissListener: BottomSheetDialogBase.LifecycleListener? = null,
) {
    /**
     * Set from show()'s result and cleared by both dismissMenu and the builder's dismiss listener.
     */
    var menu: BottomSheetBuilders? = null
    var adapter: ItemAdapter<MenuBottomSheetAction>? = null

    /**
     * Called when one of the menu actions is clicked.
     *
     * @param context is the clicked view's [Context] instance.
     * @param action is one of menu actions.
     */
    abstract fun onActionClick(context: Context, action: MenuBottomSheetAction)

    /**
     * A menu sheet actions data.
     */
    abstract fun getActions(): List<MenuBottomSheetAction>

    /**
     * Called when the [menu] is shown.
     */
    open fun onShown() {
    }

    /**
     * Called when the [menu] is dismissed.
     */
    open fun onDismissed() {
    }

    /**
     * Create a bottom menu sheet.
     *
     * @param context is the screen where the menu will be shown.
     * @param title is passed to the builder when showing the menu.
     * @param iconColor is the icon color. [R.attr.icon_color] color by default.
     * @param textColor is the title color. [R.attr.text_color] color by default.
     * @param themeRes is the builder theme; 0 keeps the default one.
     * @return the created menu.
     */
    fun createMenu(
        context: Context,
        title: String,
        @ColorInt iconColor: Int = context.themeColor(R.attr.icon_color),
        @ColorInt textColor: Int = context.themeColor(R.attr.text_color),
        @StyleRes themeRes: Int = 0
    ): BottomSheetBuilders {
        val adapter = createAdapter(
            context,
            { v, it ->
                onActionClick(v.context, it)
                // The action runs at once. Dismissal is posted on the clicked view after the
                // platform short animation time.
                v.postDelayed(
                    { dismissMenu() },
                    context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                )
            },
            ::performOnboarding,
            iconColor,
            textColor
        )
        this.adapter = adapter

        // Fills the adapter before the builder receives it, so the menu opens with the current
        // actions.
        updateItems()
        return BottomSheetBuilders.Builder(context, dismissListener)
            .setOnDismissListener {
                menu = null
                onDismissed()
            }
            .apply {
                // 0 means no override; the builder keeps its default theme.
                if (themeRes != 0) {
                    setTheme(themeRes)
                }
            }
            .withAdapter(adapter, true)
            .setOnShowListener { onShown() }
            .show(title)
            .also { menu = it }
    }

    /**
     * Dismisses a menu if it already exists.
     */
    fun dismissMenu() {
        // Safe to call when no menu is open; it then only clears the field.
        menu?.dismiss()
        menu = null
    }

    /**
     * Passes the current [getActions] to the adapter, if one exists.
     */
    fun updateItems() {
        // A local copy lets the null check and the call use the same value, even if the property
        // changes in between.
        val adapter = adapter
        adapter?.setItems(getActions())
    }

    /**
     * Receives the icon view of each action flagged isShowOnboarding; does nothing by default.
     */
    open fun performOnboarding(view: View) {}

    companion object {

        fun createAdapter(
            context: Context,
            onClick: (View, MenuBottomSheetAction) -> Unit,
            onOnboarding: ((View) -> Unit)?,
            @ColorInt iconColor: Int,
            @ColorInt textColor: Int
        ): ItemAdapter<MenuBottomSheetAction> {
            // Resolved once per adapter and shared by every bound row.
            val accentColor = context.themeColor(R.attr.accent_color)
            return ItemAdapter.Builder<MenuBottomSheetAction>()
                .setLayout(R.layout.menu_action_item, LayoutInflater.from(context))
                .setBinder(object : ItemBinder<MenuBottomSheetAction>() {

                    override fun createViewRefs(view: View): ViewRefs {
                        val titleView = view.findClickableView<TextView>(R.id.action_title)
                        titleView.setTextColor(textColor)
                        val actionImageView = view.findClickableView<ImageView>(R.id.action_icon)
                        actionImageView.show()

                        // The options view is hidden for every row; only the title and icon change
                        // per item.
                        val optionsView = view.findClickableView<View>(R.id.action_options)
                        optionsView.hide()
                        return ViewRefs().apply { addViews(titleView, actionImageView, optionsView) }
                    }

                    override fun bind(holder: ViewRefs, item: MenuBottomSheetAction, position: Int) {
                        holder.find<TextView>(R.id.action_title).apply {
                            text = item.getTitle(context)

                            // Only icon-less highlighted actions get an accent title; the else
                            // branch resets recycled rows to textColor.
                            if (item.iconResId == 0 && item.isHighlighted) {
                                setTextColor(accentColor)
                            } else {
                                setTextColor(textColor)
                            }
                        }
                        holder.find<ImageView>(R.id.action_icon).apply {
                            // An iconResId of 0 leaves the view without an image.
                            setImageResource(item.iconResId)

                            if (item.isHighlighted) {
                                setColorFilter(accentColor)
                            } else {
                                setColorFilter(iconColor)
                            }

                            // Visibility is set both ways because rows are recycled. Otherwise a
                            // hidden icon would stay hidden for the next item.
                            if (item.shouldHideActionIcon) {
                                hide()
                            } else {
                                show()
                            }

                            // Fires on every bind of a flagged item, including rebinds after
                            // scrolling, not just once.
                            if (item.isShowOnboarding) {
                                runDelayed { onOnboarding?.invoke(this) }
                            }
                        }
                    }
                })
                .setClickListener { view, it, _ -> onClick(view, it) }
                .build()
        }
    }
}
