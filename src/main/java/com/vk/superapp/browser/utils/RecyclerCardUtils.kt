/*
 * Sets up card-style lists. updateCardDecorator picks and configures a card decoration, stores it
 * in a view tag and installs it in a deferred pass. It then calls applyListPadding, which stops
 * clipping to padding and calls applyPadding, which uses getHorizontalPadding on tablets to put
 * equal padding on both sides.
 */
package com.vk.superapp.browser.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.ViewGroupExt
import com.vk.core.util.Screen
import com.vk.lists.CardsAdapter
import com.vk.lists.FooterAdapter
import com.vk.lists.RecyclerPaginatedView
import kotlin.math.max
import listgrid.CardItemDecoration
import listgrid.PaddingStripDecoration
import res.IdRes

/**
 * For example, with isTablet true a 1000dp width gives (1000−800)/2 = 100dp, while 900dp gives 50
 * and is raised to 64dp. With isTablet false, widths below 956dp give the 16dp minimum.
 */
fun getHorizontalPadding(context: Context, isTablet: Boolean): Int {
    return run {
        val widthDp = context.resources.configuration.screenWidthDp
        if (isTablet) {
            Screen.dp(max(64f, ((widthDp - 800) / 2f)))
        } else {
            Screen.dp(max(16f, ((widthDp - 924) / 2f)))
        }
    }
}

fun updateCardDecorator(
    view: RecyclerPaginatedView,
    decoratorFactory: CardDecoratorFactory? = null,
    isPhoneLayout: Boolean = true,
    paddingVertical: Int = 0,
): CardItemDecoration {
    val isTablet = Screen.isTablet(view.recyclerView.context)
    // The default decoration unwraps a FooterAdapter, and the adapter must be a CardsAdapter or
    // the cast throws.
    val decorator = if (decoratorFactory == null) {
        val rootAdapter = view.recyclerView.adapter
        val realAdapter = if (rootAdapter is FooterAdapter<*>) rootAdapter.adapter else rootAdapter
        CardItemDecoration(view.recyclerView, realAdapter as CardsAdapter, !isTablet)
    } else {
        decoratorFactory.createDecorator(view.recyclerView, !isTablet)
    }
    // The third offset is 8dp only on a tablet with phone layout, and 0 otherwise.
    decorator.setOffsets(
        Screen.dp(2f),
        Screen.dp(3f),
        if (isTablet && isPhoneLayout) {
            Screen.dp(8f)
        } else {
            0
        },
        0,
    )
    // Each call schedules a block, but the first block to run applies the latest stored decorator
    // and clears the tag, so any later blocks find null and do nothing.
    view.setTag(
        IdRes.cardDecoratorTag,
        decorator,
    )
    ViewGroupExt.runDeferred(view.recyclerView) {
        // Apply the decoration stored in the tag once, then clear the tag.
        (view.getTag(IdRes.cardDecoratorTag) as RecyclerView.ItemDecoration?)?.let {
            view.setItemDecoration(it)
            view.setTag(IdRes.cardDecoratorTag, null)
        }
    }
    // isPhoneLayout is not passed here, so applyListPadding uses its default of false.
    applyListPadding(view, context = view.recyclerView.context, paddingVertical = paddingVertical)
    if (isTablet) {
        view.setDecoration(PaddingStripDecoration())
    }
    return decorator
}

fun applyPadding(
    view: RecyclerView,
    context: Context,
    isPhoneLayout: Boolean,
    paddingVertical: Int,
    paddingBottom: Int,
) {
    // Non-tablets get no horizontal padding, and isPhoneLayout chooses which getHorizontalPadding
    // formula is used.
    val paddingHorizontal = if (Screen.isTablet(context)) {
        getHorizontalPadding(
            context = context,
            isTablet = isPhoneLayout,
        )
    } else 0
    view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingBottom)
}

fun applyListPadding(
    view: RecyclerPaginatedView,
    context: Context,
    isPhoneLayout: Boolean = false,
    paddingVertical: Int = 0,
    paddingBottom: Int = 0,
) {
    view.recyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
    // Items can draw into the padding area while scrolling.
    view.recyclerView.clipToPadding = false
    applyPadding(view.recyclerView, context, isPhoneLayout, paddingVertical, paddingBottom)
}
