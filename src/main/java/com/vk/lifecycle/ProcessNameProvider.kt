/*
 * Supplies the current process name by delegating to ProcessUtils with the held Context on each
 * invoke.
 */
package com.vk.lifecycle

import android.content.Context
import app.functions.Function0
import com.vk.core.util.ProcessUtils

internal class ProcessNameProvider(private val context: Context) : Function0<String> {
    override fun invoke(): String {
        return ProcessUtils.getCurrentProcessName(context)
    }
}
