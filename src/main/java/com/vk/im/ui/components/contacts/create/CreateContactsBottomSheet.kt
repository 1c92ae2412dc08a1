/*
 * Builds a bottom sheet with an icon, a title, a subtitle and one button, where subclasses pick
 * only the three strings. The nested Builder inflates the shared layout and sets the sheet's
 * behavior in its init block. onSheetContentCreated then fills those views by id, and a click on
 * the button closes the sheet.
 */
package com.vk.im.ui.components.contacts.create

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources.ResIds
import app.resources.ViewIds
import com.vk.core.extensions.setOnSafeClickListener
import com.vk.core.ui.bottomsheet.BottomSheet
import icons.IconIds

abstract class CreateContactsBottomSheet : BottomSheet() {

    @DrawableRes
    private val iconRes: Int = IconIds.createContacts

    @get:StringRes
    abstract val titleRes: Int

    @get:StringRes
    abstract val subtitleRes: Int

    @get:StringRes
    abstract val buttonTextRes: Int

    /**
     * This is final so every subclass binds the same way. Each view is looked up by id in the
     * container, so the inflated layout must hold title, subtitle and button TextViews and an icon
     * ImageView.
     */
    final override fun onSheetContentCreated(container: ViewGroup) {
        super.onSheetContentCreated(container)
        container.findViewById<TextView>(ViewIds.title).setText(titleRes)
        container.findViewById<TextView>(ViewIds.subtitle).setText(subtitleRes)
        val button = container.findViewById<TextView>(ViewIds.button)
        button.setText(buttonTextRes)
        button.setOnSafeClickListener { closeSheet() }
        container.findViewById<ImageView>(ViewIds.icon).setImageResource(iconRes)
    }

    abstract class Builder(context: Context) :
        BottomSheet.BottomSheetHelper<Builder, CreateContactsBottomSheet>(
            context
        ) {
        override val self: Builder = this

        init {
            // The view is inflated without a parent and is not attached here.
            setLayoutView(
                LayoutInflater.from(context).inflate(ResIds.createContactsBottomSheet, null, false)
            )
            setExpandedByDefault(true)
            setContentPaddingTop(0)
            setContentPaddingBottom(0)
            setDraggable(true)
            setCancelable(true)
            setCloseOnTouchOutside(true)
        }
    }
}
