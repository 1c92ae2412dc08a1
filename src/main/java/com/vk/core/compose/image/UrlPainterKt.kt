/*
 * Loads an image from a URL through ImageLoader and exposes it to Compose, either as an
 * ImageBitmap or as a Painter that shows a placeholder until a bitmap arrives.
 * rememberUrlImageBitmap starts the request in a DisposableEffect and receives bitmap references
 * on the main looper. It keeps the current reference in remembered holders and closes the previous
 * one on each change. The full rememberUrlPainter wraps that bitmap in a BitmapPainter, and the
 * short overload calls it with no wrapper or processors. Disposing the effect cancels the
 * subscription.
 */
package com.vk.core.compose.image

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme
import brasator.ClosableStateHolder
import brasator.LayerStateHolder
import app.image.DataSourceProvider
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.request.Postprocessor
import images.ImageLoader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Load image from url. Applies specified parameters to the image.
 *
 * Use [url] to provide the image.
 *
 * Use [errorAction] to specify callback, invoked when painter fail to load image.
 *
 * Use [placeholder] to provide placeholder for displaying when loading has not finished yet.
 * By default a painter filled with a theme color is used.
 *
 * Use [width] and [height] to resize image to specified sizes.
 *
 * Use [rotation] to rotate result drawable.
 *
 * Use [usePersistentCache] to enable holding images in persistent cache.
 */
@Composable
fun rememberUrlPainter(
    url: String,
    placeholder: Painter = ColorPainter(
        color = VkTheme.colors.background.placeholder,
    ),
    errorAction: (Throwable) -> Unit = NoOpErrorHandler,
    width: Dp = 0.dp,
    height: Dp = 0.dp,
    rotation: Int = 0,
    usePersistentCache: Boolean = false,
): Painter {
    // Passes null for the request wrapper and both processors, so only the basic loading
    // parameters are used.
    return rememberUrlPainter(
        url = url,
        vkImageRequestWrapper = null,
        requestProcessor = null,
        postProcessor = null,
        placeholder = placeholder,
        errorAction = errorAction,
        width = width,
        height = height,
        rotation = rotation,
        usePersistentCache = usePersistentCache,
    )
}

@Composable
fun rememberUrlImageBitmap(
    url: String,
    vkImageRequestWrapper: DataSourceProvider?,
    requestProcessor: RequestListener?,
    postProcessor: Postprocessor?,
    errorAction: (Throwable) -> Unit = NoOpBitmapErrorHandler,
    width: Dp = 0.dp,
    height: Dp = 0.dp,
    rotation: Int = 0,
    usePersistentCache: Boolean = false,
): ImageBitmap? {
    // The remembered holders survive recompositions: bitmapObserver holds the bitmap returned to
    // callers, and referenceObserver holds the reference that owns it.
    val bitmapObserver = remember { LayerStateHolder() }
    // Lets the running subscription call the latest errorAction without restarting the load when
    // the callback changes.
    val onErrorAction by rememberUpdatedState(errorAction)
    val referenceObserver = remember { ClosableStateHolder<Bitmap>() }
    val density = LocalDensity.current

    // Only these keys restart the request. A change to rotation, the processors or the cache flag
    // alone keeps the current subscription.
    DisposableEffect(
        url, width, height, density,
    ) {
        // Dp sizes become pixels using the current density, so 48 dp at density 2.0 gives 96 px,
        // and the default 0 dp gives 0.
        val bitmapRequest = ImageLoader.loadBitmap(
            Uri.parse(url),
            with(density) { width.roundToPx() },
            with(density) { height.roundToPx() },
            rotation,
            vkImageRequestWrapper,
            requestProcessor,
            postProcessor,
            usePersistentCache,
        ).observeOn(
            // Observe on the main looper.
            AndroidSchedulers.from(Looper.getMainLooper(), true)
        )

        val disposable = bitmapRequest.subscribe({ reference ->
            val oldReference = referenceObserver.resource
            // A repeated delivery of the same reference is ignored, so it is neither republished
            // nor closed.
            if (oldReference != reference) {
                referenceObserver.resource = reference
                bitmapObserver.layer = reference?.get()?.asImageBitmap()
                // The previous reference is closed only after the holders point at the new one. A
                // null reference clears the bitmap.
                oldReference?.close()
            }
        }, {
            onErrorAction(it)
        })

        BitmapDisposable(disposable)
    }

    // Null until the first non-null bitmap arrives, and null again after a null reference.
    return bitmapObserver.layer
}

@Composable
fun rememberUrlPainter(
    url: String,
    vkImageRequestWrapper: DataSourceProvider?,
    requestProcessor: RequestListener?,
    postProcessor: Postprocessor?,
    placeholder: Painter = ColorPainter(
        color = VkTheme.colors.background.placeholder,
    ),
    errorAction: (Throwable) -> Unit = NoOpPainterErrorHandler,
    width: Dp = 0.dp,
    height: Dp = 0.dp,
    rotation: Int = 0,
    usePersistentCache: Boolean = false,
): Painter {
    // Remembered once, so a different placeholder passed on a later composition is ignored.
    var painter by remember { mutableStateOf(placeholder) }

    val bitmap = rememberUrlImageBitmap(
        url = url,
        vkImageRequestWrapper = vkImageRequestWrapper,
        requestProcessor = requestProcessor,
        postProcessor = postProcessor,
        errorAction = errorAction,
        width = width,
        height = height,
        rotation = rotation,
        usePersistentCache = usePersistentCache,
    )
    // A null bitmap keeps the current painter, so the placeholder or the last image stays visible.
    if (bitmap != null) {
        painter = BitmapPainter(bitmap)
    }
    return painter
}
