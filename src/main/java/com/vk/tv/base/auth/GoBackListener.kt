package com.vk.tv.base.auth

/** A sign-in screen that steps back when the sign-in flow asks it to. */
interface GoBackListener {
    fun goBack()
}
