/*
 * Loads images through Fresco's Drawee pipeline and exposes them to Compose as a Painter together
 * with an ImageLoadState. VkFrescoImage and rememberUrlPainter delegate to
 * rememberUrlPainterWithState, which turns URLs into ImageRequests and owns the MutableState that
 * the load state lives in. rememberRequestPainterInternal keeps a DraweeHolder and a
 * ControllerListener that writes Loading, Success, Cancel and Error into that state. Its effects
 * retry failed loads after network events and alternate between the main requests and the fallback
 * request. applyImageRequests rebuilds the holder's controller from a shared builder each time a
 * load starts; in inspection mode every public entry point returns a ColorPainter instead of
 * loading.
 */
package com.vk.core.compose.image.fresco

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.DraweeHolder
import com.facebook.imagepipeline.drawable.DrawableFactory
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.Postprocessor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.vk.core.compose.image.drawable.rememberDrawablePainter
import com.vk.core.compose.theme.VkTheme
import com.vk.core.utils.newtork.NetworkInfo2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import com.vk.imageloader.ImageLoaderSettings
import com.vk.imageloader.ImageUrls
import com.vk.imageloader.fresco.CallerContext
import com.vk.imageloader.view.PipelineConfigurator
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Draws nothing by itself: the content lambda receives the current state and painter inside a Box,
 * and recomposes whenever the listener changes the state.
 */
@Composable
fun VkFrescoImage(
    modifier: Modifier = Modifier,
    localUrl: String? = null,
    remoteUrl: String? = null,
    lowQualityUrl: () -> String? = { null },
    fallbackUrl: () -> String? = { null },
    configureHierarchy: GenericDraweeHierarchyBuilder.() -> Unit = {},
    postprocessor: Postprocessor? = null,
    content: @Composable BoxScope.(imageState: ImageLoadState, painter: Painter) -> Unit
) {
    val (state, painter) = rememberUrlPainterWithState(
        localUrl,
        remoteUrl,
        lowQualityUrl,
        fallbackUrl,
        configureHierarchy,
        postprocessor
    )
    Box(modifier = modifier) {
        content(state, painter)
    }
}

@Composable
fun rememberUrlPainter(
    localUrl: String? = null,
    remoteUrl: String? = null,
    lowQualityUrl: () -> String? = { null },
    fallbackUrl: () -> String? = { null },
    configureHierarchy: GenericDraweeHierarchyBuilder.() -> Unit = {},
    postprocessor: Postprocessor? = null
): Painter {
    // Previews get a flat theme colour, so Fresco is never touched there.
    if (LocalInspectionMode.current) {
        return ColorPainter(VkTheme.colors.background.secondary)
    }
    return rememberUrlPainterWithState(
        localUrl,
        remoteUrl,
        lowQualityUrl,
        fallbackUrl,
        configureHierarchy,
        postprocessor
    ).second
}

@Composable
fun rememberUrlPainterWithState(
    localUrl: String? = null,
    remoteUrl: String? = null,
    lowQualityUrl: () -> String? = { null },
    fallbackUrl: () -> String? = { null },
    configureHierarchy: GenericDraweeHierarchyBuilder.() -> Unit = {},
    postprocessor: Postprocessor? = null
): Pair<ImageLoadState, Painter> {
    if (LocalInspectionMode.current) {
        return ImageLoadState.Idle to ColorPainter(VkTheme.colors.background.secondary)
    }
    // A null URL gives a null request; the request is rebuilt only when localUrl changes.
    val localImageRequest = remember(localUrl) {
        localUrl?.let { ImageRequestBuilder.newBuilderWithSource(Uri.parse(it)).setPostprocessor(postprocessor).build() }
    }
    val remoteImageRequest = remember(remoteUrl) {
        remoteUrl?.let { ImageRequestBuilder.newBuilderWithSource(Uri.parse(it)).setPostprocessor(postprocessor).build() }
    }
    // Kept as a factory so the low-quality URL is resolved only when a load starts; it is
    // remembered per lambda instance.
    val lowQualityImageRequest = remember(lowQualityUrl) {
        {
            lowQualityUrl()?.let { ImageRequestBuilder.newBuilderWithSource(Uri.parse(it)).setPostprocessor(postprocessor).build() }
        }
    }
    val errorImageRequest = remember(fallbackUrl) {
        {
            fallbackUrl()?.let { ImageRequestBuilder.newBuilderWithSource(Uri.parse(it)).setPostprocessor(postprocessor).build() }
        }
    }
    // Changing either main request creates a fresh state starting at Idle.
    val imageState = remember(localImageRequest, remoteImageRequest) {
        mutableStateOf<ImageLoadState>(ImageLoadState.Idle)
    }

    // Reading imageState.value here makes the caller recompose on every listener update.
    return imageState.value to rememberRequestPainterInternal(
        configureHierarchy,
        localImageRequest,
        remoteImageRequest,
        errorImageRequest,
        lowQualityImageRequest,
        imageState,
    )
}

@Composable
fun rememberRequestPainterInternal(
    configureHierarchy: GenericDraweeHierarchyBuilder.() -> Unit,
    localRequest: ImageRequest?,
    remoteRequest: ImageRequest?,
    errorImageRequestFactory: () -> ImageRequest?,
    lowQualityRequest: () -> ImageRequest?,
    state: MutableState<ImageLoadState>? = null
): Painter {
    val isInPreview = LocalInspectionMode.current
    if (isInPreview) {
        return ColorPainter(VkTheme.colors.background.secondary)
    }

    val context = LocalContext.current
    // The builder, request array and hierarchy are remembered without keys, so configureHierarchy
    // takes effect only on the first composition.
    val controllerBuilder = remember { ImageUrls.createBuilder() }
    val xmlDrawableFactory = remember { Fresco.getImagePipelineFactory().xmlDrawableFactory }
    val imageRequestArray = remember { arrayOfNulls<ImageRequest?>(2) }
    val hierarchy = remember {
        GenericDraweeHierarchyBuilder(context.resources)
            .apply(configureHierarchy)
            .build()
    }
    val draweeHolder = remember(hierarchy) {
        DraweeHolder.create(hierarchy, context)
    }

    // Without a retry config, one retry is allowed with a 10 000 ms interval.
    val retryConfig = ImageLoaderSettings.config?.retryConfig
    val retryCountLimit = remember(retryConfig) {
        retryConfig?.retryCount() ?: 1
    }
    val retryIntervalMs = remember(retryConfig) {
        retryConfig?.retryIntervalMs() ?: 10_000L
    }
    // Both flags reset when the main requests change; isFallbackRequestUsed starts true so the
    // first LaunchedEffect run takes the else branch and loads the main requests.
    var retryCount by remember(remoteRequest, localRequest) {
        mutableStateOf(0)
    }
    var isFallbackRequestUsed by remember(remoteRequest, localRequest) {
        mutableStateOf(true)
    }
    // Its value has no meaning; flipping it only reruns the LaunchedEffect keyed on it.
    var forceLoading by remember {
        mutableStateOf(false)
    }
    // Built eagerly, once per factory instance, so the fallback URL is resolved during
    // composition.
    val currentFallbackRequest = remember(errorImageRequestFactory) {
        errorImageRequestFactory()
    }
    // Recreated when the state or main requests change, so callbacks write into the current state
    // object.
    val listener = remember(state, remoteRequest, localRequest) {
        object : ControllerListener<ImageInfo> {

            override fun onSubmit(id: String, callerContext: Any?) {
                state?.value = ImageLoadState.Loading(id)
            }

            /**
             * A success clears retryCount, which disposes any pending retry subscription.
             */
            override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                val width = imageInfo?.width ?: 0
                val height = imageInfo?.height ?: 0
                retryCount = 0
                state?.value = ImageLoadState.Success(id, width, height)
            }

            override fun onRelease(id: String) {
                state?.value = ImageLoadState.Cancel(id)
            }

            /**
             * With a limit of 1, the first failure moves retryCount from 0 to 1 and schedules a
             * retry; the next failure sets Error and resets the count to 0. The snapshot applies
             * both writes together.
             */
            override fun onFailure(id: String, throwable: Throwable) {
                Snapshot.withMutableSnapshot {
                    if (retryCount < retryCountLimit) {
                        retryCount++
                    } else {
                        state?.value = ImageLoadState.Error(id, throwable)
                        retryCount = 0
                    }
                }
            }

            override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
            }

            override fun onIntermediateImageFailed(id: String, throwable: Throwable) {
            }
        }
    }
    // After a failure, waits for the next network event (at most the rest of the retry interval)
    // and toggles forceLoading to restart the load below.
    DisposableEffect(retryCount) {
        // Zero means no retry is pending; each new count disposes the previous subscription
        // through onDispose.
        val disposable = if (retryCount == 0) {
            null
        } else {
            // timeInterval measures the time from subscription to the first network status. For
            // example, with a 10 000 ms interval and an event after 3 000 ms, later retries wait 7
            // 000 ms more; after 12 000 ms, max clamps the delay to 0.
            NetworkInfo2.observeStatus()
                .timeInterval()
                .take(1L)
                .flatMap { timed ->
                    if (retryCount == 1) {
                        Observable.just(timed.value())
                    } else {
                        Observable.just(timed.value())
                            .delay(
                                max(0L, retryIntervalMs - timed.time(TimeUnit.MILLISECONDS)),
                                TimeUnit.MILLISECONDS
                            )
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { forceLoading = !forceLoading }
        }

        onDispose {
            disposable?.dispose()
        }
    }

    // This alternates loads: main requests first; then, after a retry fires and a fallback exists,
    // the fallback; then main again. With a limit of 1, the fallback is the only retry before
    // Error.
    LaunchedEffect(localRequest, remoteRequest, forceLoading) {
        // Without a fallback request, every retry reloads the main requests.
        if (!isFallbackRequestUsed && currentFallbackRequest != null) {
            isFallbackRequestUsed = true
            applyImageRequests(
                context = context,
                draweeHolder = draweeHolder,
                controllerBuilder = controllerBuilder,
                imageRequestArray = imageRequestArray,
                listener = listener,
                xmlDrawableFactory = xmlDrawableFactory,
                localRequest = currentFallbackRequest
            )
        } else {
            isFallbackRequestUsed = false
            applyImageRequests(
                context = context,
                draweeHolder = draweeHolder,
                controllerBuilder = controllerBuilder,
                imageRequestArray = imageRequestArray,
                listener = listener,
                xmlDrawableFactory = xmlDrawableFactory,
                localRequest = localRequest,
                remoteRequest = remoteRequest,
                lowQualityRequest = lowQualityRequest
            )
        }
    }

    // The painter wraps the hierarchy's top-level drawable, which the controllers set below draw
    // into.
    return rememberDrawablePainter(draweeHolder.topLevelDrawable)
}

/**
 * Starts a load by building a new controller from the shared, reset builder and handing it to the
 * holder. The old controller is passed in, so the pipeline may reuse it.
 */
private fun applyImageRequests(
    context: Context,
    draweeHolder: DraweeHolder<GenericDraweeHierarchy>,
    controllerBuilder: PipelineDraweeControllerBuilder,
    imageRequestArray: Array<ImageRequest?>,
    listener: ControllerListener<ImageInfo>? = null,
    xmlDrawableFactory: DrawableFactory?,
    localRequest: ImageRequest? = null,
    remoteRequest: ImageRequest? = null,
    lowQualityRequest: () -> ImageRequest? = { null }
) {
    val oldController = draweeHolder.controller

    // The low-quality request is only used together with a local or remote request.
    val hasFallbackRequests = localRequest != null || remoteRequest != null
    // applyRequests receives the scratch array along with the three requests and returns the
    // builder that the listener and caller context are set on.
    val builder = 
        applyRequests(
            controllerBuilder.reset().setOldController(oldController),
            imageRequestArray,
            localRequest,
            remoteRequest,
            if (hasFallbackRequests) {
                lowQualityRequest()
            } else {
                null
            }
        )
        .setControllerListener(listener)
        .setCallerContext(CallerContext.Frontend)

    // Attached before build so the built controller can use the XML drawable factory.
    PipelineConfigurator.attachDrawableFactory(builder, context, xmlDrawableFactory)
    // Assigning the controller to the holder is what starts the request and routes events to the
    // listener.
    draweeHolder.controller = controllerBuilder.build()
}
