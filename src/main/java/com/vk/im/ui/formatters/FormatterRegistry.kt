/*
 * Creates each formatter helper once from one Context and exposes them as read-only properties;
 * EmojiFormatter and AppServices are built without it.
 */
package com.vk.im.ui.formatters

import android.content.Context
import app.services.AppServices

class FormatterRegistry(context: Context) {
    val textFormatter = AttachesFormatter(context)
    val contextHolder = FormatterContext(context)
    val resourceFormatter = FormattersHolder(context)
    val plainFormatter = EmojiFormatter()
    val linkParser = AppServices()
}
