/*
 * Supplies the constant log text "gamePresenter.process" as a string-returning function.
 */
package com.vk.movika.sdk.base.ui

internal object GamePresenterProcessLabel : () -> String {

    override fun invoke() = "gamePresenter.process"
}
