package com.vk.im.ui.views.dialog_actions

import android.content.Context
import app.im.ui.StringIds

internal object ActionSpecOneTitle {
    /**
     * getString throws Resources.NotFoundException if actionOneTitle does not resolve.
     */
    fun loadTitle(context: Context): String {
        return context.getString(StringIds.actionOneTitle)
    }
}
