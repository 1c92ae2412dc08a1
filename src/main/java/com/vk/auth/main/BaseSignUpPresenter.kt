package com.vk.auth.main

import android.content.Context

/**
 * The base of the sign-up presenters that step through the sign-up screens: the sign-up data, its
 * router and the order of its data screens.
 */
internal abstract class BaseSignUpPresenter(
    context: Context,
    val signUpDataHolder: SignUpDataHolder,
    val signUpRouter: SignUpRouter,
    protected val screenOrder: SignUpScreenOrder,
) {
    val appContext: Context = context.applicationContext

    /**
     * Opens the sign-up step that collects [screen]'s data: the phone step starts over from the
     * phone entry, the others follow in the screen order. [callback] takes the sign-in that a
     * step ends with.
     */
    fun openDataScreen(screen: SignUpRouter.DataScreen, callback: SignUpCallback) {
        when (screen) {
            SignUpRouter.DataScreen.PHONE -> signUpRouter.openEnterPhone(metaInfo = signUpDataHolder.getAuthMetaInfo())
            else -> signUpRouter.openNext(null)
        }
    }
}
