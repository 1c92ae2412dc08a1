/*
 * Shows a bottom-sheet menu offering male and female, puts a check icon on the gender given at
 * construction, and passes the tapped gender to the callback. The two items are fixed when the
 * chooser is built, so the check does not follow later picks. Show creates a fresh adapter and
 * keeps the opened dialog, so the click handler can dismiss it and clear the reference after
 * calling back.
 */
package com.vk.auth.entername

import recycler.SimpleAdapter
import adapter.HolderAdapter
import recycler.ViewCache
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vk.core.extensions.hide
import com.vk.core.extensions.prepareIcon
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.bottomsheet.MenuBottomSheetAction
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.superapp.api.VkGender
import resources.ColorIds
import resources.DrawableIds
import resources.LayoutIds
import resources.ResourceIds
import resources.StringIds

internal class GenderChooser(
    private val context: Context,
    private val onGenderSelected: (VkGender) -> Unit,
    gender: VkGender
) {
    /**
     * Only MALE and FEMALE are offered, so an UNDEFINED gender passed in leaves neither item
     * checked.
     */
    private val items = listOf(
        createItem(VkGender.MALE, gender),
        createItem(VkGender.FEMALE, gender)
    )

    private var bottomSheet: BottomSheetDialog? = null

    private fun createGenderList(): SimpleAdapter<MenuBottomSheetAction> = SimpleAdapter.Builder<MenuBottomSheetAction>()
        .layout(LayoutIds.menuItem, LayoutInflater.from(context))
        .binder(object : HolderAdapter<MenuBottomSheetAction>() {
            // Holds the title, extra view and icon; the extra view is hidden here because
            // bindHolder never fills it.
            override fun createHolder(view: View): ViewCache = ViewCache().apply {
                listOf(
                    view.findViewById(ResourceIds.title),
                    view.findViewById<View>(ResourceIds.extraView).apply { hide() },
                    view.findViewById<ImageView>(ResourceIds.icon).apply { prepareIcon() }
                ).forEach(::add)
            }

            override fun bindHolder(holder: ViewCache, item: MenuBottomSheetAction, position: Int) {
                (holder.get(ResourceIds.title) as TextView).text = item.getTitle(context)
                (holder.get(ResourceIds.icon) as ImageView).apply {
                    // Unselected items carry icon id 0 from createItem, so only the selected
                    // gender's row shows the check mark.
                    setImageResource(item.iconResId)
                    setColorFilter(context.resolveColor(ColorIds.iconTint))
                }
            }
        })
        .clickListener(object : SimpleAdapter.OnItemClickListener<MenuBottomSheetAction> {
            override fun onItemClick(view: View, item: MenuBottomSheetAction, position: Int) {
                notifyGenderSelected(item)
                bottomSheet?.dismiss()
                bottomSheet = null
            }
        })
        .build()

    /**
     * The gender id is both the item id and the last argument, and notifyGenderSelected maps the
     * id back through VkGender.fromId; for example FEMALE with selectedGender FEMALE gets the
     * check-mark icon and the female title.
     */
    private fun createItem(gender: VkGender, selectedGender: VkGender) = MenuBottomSheetAction(
                gender.id,
                if (selectedGender == gender) DrawableIds.checkMark else 0,
                if (gender == VkGender.MALE) StringIds.genderMale else StringIds.genderFemale,
                gender.id
            )

    private fun notifyGenderSelected(item: MenuBottomSheetAction) {
        onGenderSelected(VkGender.fromId(item.id))
    }

    fun show() {
        val adapter = createGenderList()
        adapter.setItems(items)
        bottomSheet = BottomSheetDialog
            .Builder(context)
            .setAdapter(adapter, true)
            .show("choose_gender")
    }
}
