package com.vk.im.ui.views.dialog_actions

import android.content.Context
import app.resources.StringIds

/**
 * Title for I is resolved through the supplied Context's resources.
 */
fun ActionConfigI.getTitle(context: Context): String =
    context.getString(StringIds.titleI)
