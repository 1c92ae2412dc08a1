/*
 * Items view with a lookup of title string resources keyed by item class, covering ProfileItem and
 * ProfileItem2.
 */
package com.vk.im.ui.components.msg_search.list

import android.content.Context
import com.vk.im.ui.views.BaseItemsView
import app.holder2.StringRes

internal class SearchItemsView(context: Context) : BaseItemsView(context, true, true) {

    private val itemTitleRes: Map<Class<out MsgSearchItem>, Int> = mapOf(
        ProfileItem::class.java to StringRes.profileItemTitle,
        ProfileItem2::class.java to StringRes.profileItem2Title
    )

}
