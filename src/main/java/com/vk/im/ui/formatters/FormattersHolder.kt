/*
 * Builds one of each formatter from a single Context and exposes each as a property for shared
 * use.
 */
package com.vk.im.ui.formatters

import android.content.Context

class FormattersHolder(val context: Context) {
    val linkFormatter = FormatterDependencies(context)
    val attachFormatter = FormatterContext(context)
    val attachesFormatter = AttachesFormatter(context)
    val textFormatter = EmojiFormatter()
}
