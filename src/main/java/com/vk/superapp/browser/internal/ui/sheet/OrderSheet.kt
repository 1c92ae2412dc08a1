/*
 * Builds an order confirmation bottom sheet from OrderInfo and AutoBuyInfo. showOrder turns the
 * raw order into display text: the item name is cut at 48 characters, price and balance become
 * plural amount strings, and an icon URL is picked for width 72. These values are packed into
 * OrderParams for show. show inflates the sheet layout and binds it through bindContent before
 * building the dialog, whose dismissal goes to dismissListener. bindContent also sets up the
 * auto-buy checkbox from AutoBuyInfo.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import bridges.AnalyticsLogger
import browser.Ids
import browser.Layouts
import browser.Plurals
import browser.Strings
import com.vk.core.extensions.ViewExtensions
import com.vk.core.extensions.StringExtensions
import com.vk.core.extensions.quantityString
import com.vk.core.extensions.themeColor
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.external.miniapp.net.app.WebPhoto

internal class OrderSheet(
    private val context: Context,
    private val dismissListener: OnDismissListener
) {

    fun interface OnDismissListener { fun onDismiss() }

    /**
     * Holds the dialog last built by show; each call replaces it.
     */
    private var dialog: BottomSheetDialog? = null

    private fun truncateName(name: String): String {
        // Names longer than 48 characters are cut to their first 48 and then passed to ellipsize.
        // For example, a 50-character name loses its last 2 characters before that, while a name
        // of exactly 48 is returned unchanged.
        if (name.length > 48) {
            val truncated = name.take(48)
            return StringExtensions.ellipsize(truncated)
        }
        return name
    }

    private fun formatDescription(data: OrderInfo): String {
        // price is used as the plural quantity, so the wording of the amount string follows the
        // number.
        val price = context.quantityString(Plurals.amount, data.price)
        return context.getString(
            Strings.orderTitle,
            truncateName(data.name),
            price
        )
    }

    fun showOrder(data: OrderInfo, autoBuyInfo: AutoBuyInfo) {
        val description = formatDescription(data)
        val title = context.getString(
            Strings.orderBalance,
            context.quantityString(Plurals.amount, data.balance)
        )
        // image is null when the order has no icon or when getSizeForWidth finds no size for width
        // 72.
        val image = data.icon?.getSizeForWidth(
            72,
        )?.url
        // The formatted order text goes into the title field and the balance text into
        // description.
        show(OrderParams(
            title = description,
            description = title,
            imageUrl = image,
            autoBuy = autoBuyInfo
        ))
    }

    private fun show(params: OrderParams) {
        val view = LayoutInflater
            .from(context)
            .inflate(Layouts.orderSheet, null, false)

        bindContent(view, params)

        dialog = BottomSheetDialog.BottomSheetDialogBuilder(context)
            .setCustomView(view)
            .withoutToolbar()
            .onDismiss {
                dismissListener.onDismiss()
            }
            .show("")
    }

    private fun bindContent(view: View, params: OrderParams) {
        val container = view.findViewById<FrameLayout>(Ids.orderImageContainer)
        val title = view.findViewById<TextView>(Ids.orderTitle)
        val description = view.findViewById<TextView>(Ids.orderDescription)
        val confirmButton = view.findViewById<Button>(Ids.confirmButton)
        val cancelButton = view.findViewById<Button>(Ids.cancelButton)
        val checkbox = view.findViewById<AppCompatCheckBox>(Ids.autoBuyCheckbox)
        val checkboxBackground = view.findViewById<View>(Ids.autoBuyBackground)
        val checkboxContainer = view.findViewById<View>(Ids.autoBuyContainer)

        // A missing AutoBuyInfo is handled like a hidden checkbox: the background takes the
        // disabled colour and the container is disabled.
        params.autoBuy?.let {
            if (it.isCheckBoxVisible) {
                checkbox.isChecked = it.isChecked
                // Taps anywhere on the container flip the checkbox.
                checkboxContainer.setOnClickListener { _ ->
                    toggleCheckBox(checkbox)
                }
            } else {
                val color = context.themeColor(resources.ThemeAttrs.checkboxDisabledColor)
                checkboxBackground.setBackgroundColor(color)
                checkboxBackground.backgroundTintList = ColorStateList.valueOf(color)
                ViewExtensions.disable(checkboxContainer)
            }
        } ?: run {
            val color = context.themeColor(resources.ThemeAttrs.checkboxDisabledColor)
            checkboxBackground.setBackgroundColor(color)
            checkboxBackground.backgroundTintList = ColorStateList.valueOf(color)
            ViewExtensions.disable(checkboxContainer)
        }

        // Binding always ends in a NullPointerException here.
        AnalyticsLogger.imageControllerFactory()
        throw NullPointerException()
    }

    private fun toggleCheckBox(checkBox: AppCompatCheckBox) {
        checkBox.isChecked = !checkBox.isChecked
    }

    private data class OrderParams(
        val title: String,
        val description: String,
        val imageUrl: String?,
        val autoBuy: AutoBuyInfo?
    )

    /**
     * balance and price are whole amounts passed straight to the plural lookup.
     */
    data class OrderInfo(
        val name: String,
        val balance: Int,
        val price: Int,
        val icon: WebPhoto?
    )

    /**
     * isChecked is applied only when isCheckBoxVisible is true.
     */
    data class AutoBuyInfo(
        val isCheckBoxVisible: Boolean,
        val isChecked: Boolean
    )

    companion object
}
