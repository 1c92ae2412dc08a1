/*
 * Paginated search list that replaces the default empty state with a themed, centered text
 * message. The companion builds wrap-content, centered frame parameters with a bottom margin taken
 * from resources. Both the empty view and the createLayoutParams override reuse those parameters,
 * so a change to createParams moves every placement that goes through it.
 */
package com.vk.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.vk.core.util.Screen
import com.vk.lists.RecyclerPaginatedView
import com.vk.search.SearchStrings
import resources.Dimens
import resources.ThemeAttrs
import app.ui.theme.ThemeResolver

internal open class SearchRecyclerPaginatedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerPaginatedView(context, attrs, defStyle) {

    companion object {

        fun createParams(context: Context): FrameLayout.LayoutParams {
            // -2 is FrameLayout's WRAP_CONTENT, so the view sizes to its content, and
            // Gravity.CENTER places it in the middle of the list area.
            val params = FrameLayout.LayoutParams(-2, -2, Gravity.CENTER)

            params.bottomMargin = context.resources.getDimensionPixelOffset(Dimens.searchBottomMargin)

            return params
        }
    }

    override fun createEmptyView(context: Context, attrs: AttributeSet?): View {
        val errorTextView = AppCompatTextView(context)

        ThemeResolver.setTextThemeColor(errorTextView, ThemeAttrs.emptyViewTextColor)
        errorTextView.textSize = 14f
        errorTextView.setText(SearchStrings.emptyViewText)
        errorTextView.setPadding(Screen.dp(16), 0, Screen.dp(16), 0)

        val layoutParams = createLayoutParams()
        errorTextView.layoutParams = layoutParams

        return errorTextView
    }

    override fun createLayoutParams(): FrameLayout.LayoutParams {
        return createParams(context)
    }
}
