/*
 * Resolves the P item's title string through the given Context's resources.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import app.resources.StringIds

fun ActionConfigP.getTitle(context: Context): String =
    context.getString(StringIds.titleP)
