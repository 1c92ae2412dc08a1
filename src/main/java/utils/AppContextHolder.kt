package utils

import android.content.Context

/**
 * The application context, as the messenger screens ask for it.
 */
object AppContextHolder {
    val instance: AppContextHolder get() = this

    fun get(): Context = com.vk.core.util.AppContextHolder.context
}
