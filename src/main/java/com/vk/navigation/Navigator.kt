/*
 * Contract for launching screens, either plainly or for a result; context is nullable, so a
 * navigator may lack one.
 */
package com.vk.navigation

import android.content.Context
import android.content.Intent

/**
 * Инкапсулирует запуск экранов приложения
 */
interface Navigator {
    val context: Context?

    fun startIntent(intent: Intent)
    fun startForResult(intent: Intent, requestCode: Int)
}
