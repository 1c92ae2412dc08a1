/*
 * Shows a toast for non-null text. On the main thread it shows it directly; from other threads it
 * posts to the UI thread. isLong picks LENGTH_LONG over LENGTH_SHORT.
 */
package com.vk.core.util

import android.os.Looper
import android.widget.Toast

/**
 * Presenter to show toasts
 */
internal object ToastPresenter : ToastShower {
    override fun show(text: CharSequence?, isLong: Boolean) {
        if (text != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                makeAndShow(text, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            } else {
                UiThread.post {
                    showOnUiThread(text, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
                }
            }
        }
    }

    fun makeAndShow(text: CharSequence, length: Int) {
        // Uses the context from AppContextHolder, so callers need not supply one.
        Toast.makeText(AppContextHolder.context, text, length).show()
    }

    private fun showOnUiThread(text: CharSequence, length: Int) {
        makeAndShow(text, length)
    }
}
