package com.vk.movika.sdk.base.ui

/**
 * Yields a constant log text for presenter processing, as a no-argument function.
 */
private object GamePresenterProcessLog : () -> String {
    override fun invoke(): String = "gamePresenter.process"
}
