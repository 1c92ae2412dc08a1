package app.menu

import android.content.Context

/** The view of a live video's menu: its context, and a redraw once the menu state changed. */
interface SubscribeState {
    fun getContext(): Context
    fun updateMenu()
}
