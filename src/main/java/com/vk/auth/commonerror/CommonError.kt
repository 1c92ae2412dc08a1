package com.vk.auth.commonerror

/**
 * A failed call of a sign-in screen, with the view that shows common errors.
 */
class CommonError(val throwable: Throwable, val view: CommonErrorView) {

    /** Shows the error: [block] puts the screen's own message up. */
    fun showError(block: () -> Unit) = block()
}
