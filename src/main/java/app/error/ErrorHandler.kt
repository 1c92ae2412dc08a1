/*
 * Offers a shared throwable handler that shows the throwable's string in a toast, and a factory
 * that returns an ErrorHandler instance with no behaviour.
 */
package app.error

import com.vk.core.util.ToastUtils

interface ErrorHandler {

    companion object {
        val ThrowableHandler: (Throwable) -> Unit = { throwable ->
            ToastUtils.show(throwable.toString())
        }

        fun newHandler(): ErrorHandler = object : ErrorHandler {
            val self = this
        }
    }
}
