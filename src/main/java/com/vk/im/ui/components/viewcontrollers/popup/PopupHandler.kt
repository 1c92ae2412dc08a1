package com.vk.im.ui.components.viewcontrollers.popup

import android.os.Handler

/**
 * Класс, который позволяет отменить все задержки
 */
internal class PopupHandler {

    companion object

    private val handler = Handler()

    /**
     * A null token removes every pending callback and message on this handler.
     */
    fun cancelCallbacks(token: Any?) {
        handler.removeCallbacksAndMessages(token)
    }
}
