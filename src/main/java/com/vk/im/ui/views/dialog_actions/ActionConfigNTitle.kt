/*
 * Resolves the N item's title string through the given Context's resources.
 */
package com.vk.im.ui.views.dialog_actions

import android.content.Context
import app.resources.StringIds

fun ActionConfigN.getTitle(context: Context): String =
    context.getString(StringIds.titleN)
