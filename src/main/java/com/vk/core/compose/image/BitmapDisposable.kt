package com.vk.core.compose.image

import androidx.compose.runtime.DisposableEffectResult

internal class BitmapDisposable(
    private val cancelable: pa0.c_2,
) : DisposableEffectResult {
    /**
     * Called by Compose when the effect keys change or the composable leaves composition.
     */
    override fun dispose() {
        cancelable.b()
    }
}
