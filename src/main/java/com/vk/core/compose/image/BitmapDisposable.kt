/*
 * Disposes the wrapped RxJava subscription when the owning DisposableEffect is disposed.
 */
package com.vk.core.compose.image

import androidx.compose.runtime.DisposableEffectResult
import io.reactivex.rxjava3.disposables.Disposable

internal class BitmapDisposable(
    private val cancelable: Disposable,
) : DisposableEffectResult {
    override fun dispose() {
        cancelable.dispose()
    }
}
