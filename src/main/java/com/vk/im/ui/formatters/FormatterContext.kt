/*
 * Wraps an Android Context so formatters can receive it as one value.
 */
package com.vk.im.ui.formatters

import android.content.Context

class FormatterContext(val context: Context)
