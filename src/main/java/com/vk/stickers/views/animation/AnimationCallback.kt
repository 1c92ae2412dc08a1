/*
 * Receives the result of a sticker's Lottie animation load: cancelled, succeeded or failed.
 */
package com.vk.stickers.views.animation

import app.animation.LottieState

interface AnimationCallback {

    fun onCancel()

    fun onSuccess(file: LottieState)

    fun onFailure()
}
