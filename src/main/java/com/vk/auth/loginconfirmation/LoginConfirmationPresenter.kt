/*
 * The calls the fragment makes into the screen logic: attachView once its views are bound, then
 * one handler for each user action.
 */
package com.vk.auth.loginconfirmation

import com.vk.auth.base.AuthPresenter

internal interface LoginConfirmationPresenter : AuthPresenter<LoginConfirmationView> {

    /** The screen's view from here on. */
    fun attachView(view: LoginConfirmationView)

    fun onConfirmClicked()

    fun onSecondaryClicked()

    fun onCloseClicked()

    fun onStatusSelected(type: VkLoginConfirmationStatusType)

}
