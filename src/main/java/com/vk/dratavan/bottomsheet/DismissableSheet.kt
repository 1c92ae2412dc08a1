package com.vk.dratavan.bottomsheet

/**
 * A sheet that can be closed from outside: by its own callbacks or by the screen that opened it.
 */
interface DismissableSheet {
    fun dismissDialog(animated: Boolean)

    fun dismiss()
}
