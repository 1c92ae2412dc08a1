/*
 * Builds and shows a bottom-sheet menu whose rows come from the subclass's getItems, binding each
 * item's title, icon and colors and sending row taps back to onItemSelected. createMenu builds an
 * adapter through the Factory companion, stores it, fills it with refreshAdapter, then shows a
 * BottomSheetDialog and keeps it in the dialog field until dismissal clears it. Row taps pass
 * through ItemClickListener to handleClick, which runs onItemSelected before or after the menu
 * closes depending on showOnboarding. Icon taps on items marked for onboarding reach
 * performOnboarding. Subclasses hook in through onMenuBuilt, onOpened and onDismissed.
 */
package com.vk.core.ui.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import ui.callbacks.SheetListener
import com.vk.core.extensions.makeGone
import com.vk.core.extensions.makeVisible
import com.vk.core.extensions.resolveThemeColor
import com.vk.core.extensions.setThrottledClickListener
import com.vk.core.ui.UiResourceIds
import com.vk.core.ui.UiResourceIdsSecondary
import listadapter.ItemBinder
import listadapter.ItemListAdapter
import listadapter.ViewRefs
import resources.ThemeAttrs
import views.findView

/**
 * Строитель меню нижнего листа.
 * Добавляет обработку кликов и отображения элементов.
 */
abstract class BottomSheetMenu(open val dialogConfig: BaseBottomSheetDialog.VisibilityListener? = null) {

    /**
     * Set when show returns and cleared by dismissMenu and by the dismiss listener.
     */
    private var dialog: BottomSheetDialog? = null
    /**
     * Kept so refreshAdapter can reload rows later; while it is null, before the first createMenu,
     * refreshAdapter does nothing. Dismissal does not clear it.
     */
    private var adapter: ItemListAdapter<MenuBottomSheetAction>? = null
    /**
     * When a subclass returns true, handleClick holds back onItemSelected until the menu has been
     * dismissed.
     */
    open val showOnboarding: Boolean = false

    open fun createMenu(
        context: Context,
        title: String,
        @ColorInt iconColor: Int = resolveThemeColor(context, ThemeAttrs.menuIconColor),
        @ColorInt textColor: Int = resolveThemeColor(context, ThemeAttrs.menuTextColor),
        @StyleRes theme: Int = 0
    ): BottomSheetDialog {
        // The row handler captures this call's context for handleClick; the onboarding handler
        // receives the tapped icon view.
        val adapter = Factory.createAdapter(
            context,
            { view, item -> handleClick(view, item, context) },
            {
                performOnboarding(it)
            },
            iconColor,
            textColor
        ).also {
            this.adapter = it
        }

        // Must come after the field is assigned above, because refreshAdapter reads the stored
        // adapter rather than the local one.
        refreshAdapter()
        return BottomSheetDialog.Builder(context, dialogConfig)
            .apply {
                // The stored dialog is cleared before onDismissed runs, so a dismissMenu call from
                // inside onDismissed finds nothing to close.
                setOnDismissListener {
                    this@BottomSheetMenu.dialog = null
                    onDismissed()
                }
                // Zero, the default, leaves the builder's own theme in place.
                if (theme != 0) setTheme(theme)
            }.setAdapter(adapter, true)
            .setSheetListener(object : SheetListener {
                override fun onSheetItemSelected(dialog: BottomSheetDialog) {
                    onOpened()
                }
            })
            .apply {
                // Runs after the adapter and listeners are set and before show, so a subclass can
                // still adjust the builder.
                onMenuBuilt(this)
            }
            .show(
                title
            ).also {
                dialog = it
            }
    }

    open fun onMenuBuilt(builder: BottomSheetDialog.Builder) {
    }

    open fun performOnboarding(clickedView: View) {

    }

    open fun onOpened() {

    }

    /**
     * With no stored dialog this only resets the field.
     */
    fun dismissMenu() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Calls getItems again each time, so the rows follow whatever the subclass returns at that
     * moment.
     */
    fun refreshAdapter() {
        adapter?.setItems(getItems())
    }

    abstract fun getItems(): List<MenuBottomSheetAction>

    abstract fun onItemSelected(context: Context, item: MenuBottomSheetAction)

    open fun onDismissed() {

    }

    /**
     * Если [showOnboarding] выключен, сразу вызывает [onItemSelected].
     * После короткой задержки закрывает меню и, если флаг включён, вызывает [onItemSelected].
     */
    fun handleClick(
        view: View,
        item: MenuBottomSheetAction,
        context: Context
    ) {
        // The context parameter only supplies the delay; onItemSelected gets the view's context.
        // Without onboarding the action runs at once and the menu closes config_shortAnimTime
        // milliseconds later; with onboarding both wait for the delay, dismissal first.
        if (!showOnboarding) onItemSelected(view.context, item)
        view.postDelayed(
            {
                dismissMenu()
                if (showOnboarding) {
                    onItemSelected(view.context, item)
                }
            },
            context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        )
    }


    companion object Factory {
        /**
         * Создать адаптер для [BottomSheetDialog].
         * @param context Контекст, используемый для инициализации адаптера.
         * @param onItemClick Обработчик нажатия на элемент.
         * @return Новый [ItemListAdapter].
         */
        fun createAdapter(
            context: Context,
            onItemClick: (View, MenuBottomSheetAction) -> Unit,
            onOnboarding: ((View) -> Unit)?,
            @ColorInt iconColor: Int,
            @ColorInt textColor: Int,
        ): ItemListAdapter<MenuBottomSheetAction> {
            // Resolved once per adapter and used for highlighted titles and icons.
            val accentColor = resolveThemeColor(context, ThemeAttrs.accentColor)
            return ItemListAdapter.Builder<MenuBottomSheetAction>()
                .setLayout(
                    UiResourceIdsSecondary.menuItem,
                    LayoutInflater.from(context)
                )
                .setBinder(ItemAdapter(textColor, context, accentColor, iconColor, onOnboarding))
                .setOnItemClickListener(ItemClickListener(onItemClick))
                .build()
        }

        /**
         * Реализация адаптера.
         * @param textColor Стандартный цвет текста.
         * @param accentColor Цвет для выделения важных элеметнов.
         * @param iconColor Цвет иконки.
         * @param onOnboarding Обработчик включения режима онбординга.
         */
        private class ItemAdapter(
            @ColorInt private val textColor: Int,
            private val context: Context,
            @ColorInt private val accentColor: Int,
            @ColorInt private val iconColor: Int,
            private val onOnboarding: ((View) -> Unit)?
        ) : ItemBinder<MenuBottomSheetAction>() {

            override fun createViewHolder(view: View): ViewRefs {
                return ViewRefs().apply {
                    // Colors and visibility set here are defaults for a new row; bindViewHolder
                    // sets the title color and icon visibility again per item, while the arrow
                    // stays hidden for every row.
                    val name: TextView = view.findView(
                        UiResourceIds.itemTitle
                    )

                    name.setTextColor(textColor)

                    val icon: ImageView = view.findView(
                        UiResourceIds.itemIcon
                    )
                    icon.makeVisible()

                    val arrow: View = view.findView(
                        UiResourceIds.itemArrow
                    )

                    arrow.makeGone()

                    // The registered views are fetched by id in bindViewHolder.
                    register(name, icon, arrow)
                }
            }

            override fun bindViewHolder(
                holder: ViewRefs,
                item: MenuBottomSheetAction,
                position: Int
            ) {
                (holder.getView(UiResourceIds.itemTitle) as TextView).apply {
                    text = item.resolveName(this@ItemAdapter.context)

                    // The title takes the accent color only for a highlighted item with no icon
                    // (iconResId 0); a highlighted item with an icon keeps the normal text color
                    // and gets an accent-tinted icon instead.
                    if (item.iconResId == 0 && item.isHighlighted) {
                        setTextColor(accentColor)
                    } else {
                        setTextColor(textColor)
                    }
                }

                (holder.getView(UiResourceIds.itemIcon) as ImageView).apply {
                    // Both branches of each check below reset state, because a reused holder may
                    // still carry the previous item's tint, visibility or listener.
                    setImageResource(item.iconResId)
                    if (item.isHighlighted) {
                        setColorFilter(accentColor)
                    } else {
                        setColorFilter(iconColor)
                    }
                    if (item.isHideActionIcon) makeGone() else makeVisible()
                    // The icon itself becomes the onboarding click target, and it is passed to
                    // onOnboarding. Other items take the listener off again, so a tap on a reused
                    // icon reaches the row.
                    if (item.showOnboarding) setThrottledClickListener { onOnboarding?.invoke(this) } else {
                        setOnClickListener(null)
                        isClickable = false
                    }
                }
            }
        }

        /**
         * Класс для обработки нажатия на элемент меню
         */
        private class ItemClickListener(val clickAction: (View, MenuBottomSheetAction) -> Unit) :
            ItemListAdapter.OnItemClickListener<MenuBottomSheetAction> {
            /**
             * The row position is dropped; only the view and item reach the click action.
             */
            override fun onItemClick(view: View, item: MenuBottomSheetAction, position: Int) {
                clickAction(view, item)
            }
        }
    }
}
