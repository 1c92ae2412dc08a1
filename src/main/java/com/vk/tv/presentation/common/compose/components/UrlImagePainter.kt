/*
 * Compose Painter that shows an optional placeholder, then a bitmap loaded from a URL. Loading
 * starts in onRemembered, where a main-thread coroutine scope watches url through snapshotFlow.
 * Each new value disposes the previous load and subscribes a new one through ImageLoader. Every
 * arriving painter passes through transform before it becomes current, and onForgotten and
 * onAbandoned cancel both the scope and the load. Alpha and the color filter are stored and handed
 * to the inner painter at draw time.
 */
package com.vk.tv.presentation.common.compose.components

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import images.ImageLoader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

open class UrlImagePainter(url: String, placeholder: Painter?) : Painter(), RememberObserver {

    private val placeholder: Painter? = placeholder

    /**
     * Active ImageLoader subscription, replaced on each url change and disposed in clear.
     */
    private var disposable: Disposable? = null

    private val sizeState: MutableStateFlow<Size> = MutableStateFlow(Size.Zero)

    /**
     * Plain field used for lifecycle callbacks. The state-backed painter below is what drawing and
     * intrinsicSize read, so assigning it invalidates the draw.
     */
    private var currentPainter: Painter? = null

    private var painter: Painter? by mutableStateOf(null)

    var transform: (Painter) -> Painter = DefaultTransform

    var alpha: Float by mutableStateOf(1.0f)

    var colorFilter: ColorFilter? by mutableStateOf(null)

    /**
     * Backed by snapshot state, so assigning a new url after onRemembered starts a new load
     * through snapshotFlow.
     */
    var url: String by mutableStateOf(url)

    /**
     * Set only between onRemembered and clear. applyTransformed also treats it as the remembered
     * flag.
     */
    var scope: CoroutineScope? = null

    var onError: (Throwable) -> Unit = LogErrorHandler

    private fun setCurrentPainter(value: Painter?) {
        currentPainter = value
        painter = value
    }

    /**
     * Once remembered, lifecycle calls are forwarded only when transform returned a different
     * object: the old painter is forgotten, the raw one abandoned and the result remembered. With
     * the pass-through default no callbacks fire.
     */
    private fun applyTransformed(value: Painter) {
        val defaulted = transform(value)
        val previous = currentPainter
        setCurrentPainter(defaulted)
        val prevScope = scope
        if (prevScope == null) {
            return
        }
        if (value !== defaulted) {
            (previous as? RememberObserver)?.onForgotten()
            (value as? RememberObserver)?.onAbandoned()
            (defaulted as? RememberObserver)?.onRemembered()
        }
    }

    /**
     * Returns early when a scope already exists, so a repeated call creates no second scope or
     * load.
     */
    override fun onRemembered() {
        val prevScope = scope
        if (prevScope != null) {
            return
        }
        // A SupervisorJob with no parent and the Main.immediate dispatcher; only clear cancels the
        // scope.
        val coroutineScope = CoroutineScope(SupervisorJob(null) + Dispatchers.Main.immediate)
        scope = coroutineScope
        (currentPainter as? RememberObserver)?.onRemembered()
        // The placeholder is applied after scope is set, so applyTransformed forwards lifecycle
        // calls for it.
        val placeholderPainter = placeholder
        if (placeholderPainter != null) {
            applyTransformed(placeholderPainter)
        }
        coroutineScope.launch {
            // Disposing the previous subscription first keeps an older load from replacing the
            // image for a newer url.
            snapshotFlow { url }.collectLatest { newUrl ->
                disposable?.dispose()
                // Results are delivered on the main looper with async messages, so painter state
                // is written on the main thread.
                disposable = ImageLoader.load(Uri.parse(newUrl))
                    .observeOn(AndroidSchedulers.from(Looper.getMainLooper(), true))
                    .subscribe(
                        { bitmap: Bitmap ->
                            applyTransformed(BitmapPainter(bitmap.asImageBitmap()))
                        },
                        { error: Throwable ->
                            onError(error)
                        }
                    )
            }
        }
    }

    override fun onForgotten() {
        clear()
        (this.currentPainter as? RememberObserver)?.onForgotten()
    }

    override fun onAbandoned() {
        clear()
        (this.currentPainter as? RememberObserver)?.onAbandoned()
    }

    /**
     * Returning true makes Painter skip its own alpha layer; onDraw passes the stored value to the
     * inner painter.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Unspecified until a placeholder or image has been applied.
     */
    override val intrinsicSize: Size
        get() = painter?.intrinsicSize ?: Size.Unspecified

    override fun DrawScope.onDraw() {
        sizeState.value = size
        painter?.apply { draw(size, alpha, colorFilter) }
    }

    /**
     * Nulling both fields lets a later onRemembered build a fresh scope and load.
     */
    private fun clear() {
        scope?.cancel()
        scope = null
        disposable?.dispose()
        disposable = null
    }

    companion object {
        private val DefaultTransform: (Painter) -> Painter = PassThroughTransform
    }
}
