package com.vk.superapp.base.js.bridge.data

/**
 * How a page's onboarding ended: all steps seen, skipped at a step, or closed before either.
 */
interface OnboardingListener {
    fun onComplete()

    fun onSkip(step: Int)

    fun onDismiss()
}
