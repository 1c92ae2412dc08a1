/*
 * Drives a DynamicLoader for the FFMPEG dynamic task and turns its callbacks into LoadEvent values
 * for a caller's listener. loadFfmpeg releases any earlier loader and builds a new one whose
 * delegate reports status codes as progress. It then attaches a LoadListener that ignores
 * callbacks for any other library than the one requested. Each terminal callback sends one success
 * or failure event and then releases the loader, which also clears its listener.
 * loadFfmpegBlocking wraps the same flow in an RxJava Single and blocks the calling thread until
 * the first non-progress event.
 */
package com.vk.medianative.dynamic

import android.content.Context
import com.vk.core.dynamic_loader.DynamicTask
import com.vk.dynamic.core.DynamicLoader
import com.vk.dynamic.core.delegate.BaseDynamicDelegate
import com.vk.log.L
import com.vk.medianative.MediaNative
import io.reactivex.rxjava3.core.Single

class FfmpegDynamicLoader(
    private val context: Context,
    private val wifiOnly: Boolean,
    private val retryOnFailure: Boolean
) {

    sealed class LoadEvent {
        object LoadSucceeded : LoadEvent()
        class LoadFailed(val cause: FfmpegDynamicLoadException) : LoadEvent()
        class LoadProgress(val percent: Int) : LoadEvent()
    }

    private var dynamicLoader: DynamicLoader<FfmpegLibrary>? = null

    fun loadFfmpeg(ffmpeg: FfmpegLibrary, listener: (LoadEvent) -> Unit) {
        val loaderDelegate = LoaderDelegate(listener, context)
        // Releasing first detaches the previous loader's listener, so a second call replaces an
        // earlier load rather than running beside it.
        release()

        dynamicLoader = DynamicLoader(context, DynamicTask.FFMPEG, loaderDelegate, wifiOnly, retryOnFailure)

        L.d(TAG, "starting to load dynamic ffmpeg for: ${ffmpeg.javaClass.simpleName}")
        dynamicLoader?.apply {
            setListener(LoadListener(ffmpeg, listener, this@FfmpegDynamicLoader))
            load(ffmpeg)
        }
    }

    fun loadFfmpegBlocking(ffmpeg: FfmpegLibrary, listener: ((LoadEvent) -> Unit)?): LoadEvent {
        return Single.create<LoadEvent> { emitter ->
            loadFfmpeg(ffmpeg) { event ->
                listener?.invoke(event)
                when (event) {
                    // Only LoadSucceeded or LoadFailed completes the Single. Progress events go
                    // only to the optional listener, so blockingGet keeps waiting until a terminal
                    // event arrives.
                    !is LoadEvent.LoadProgress -> emitter.onSuccess(event)
                }
            }
        }.blockingGet()
    }

    fun release() {
        dynamicLoader?.setListener(null)
        dynamicLoader?.release()
        dynamicLoader = null
    }

    class FfmpegDynamicLoadException : RuntimeException {
        constructor(message: String) : super(message)
        constructor(message: String, cause: Throwable) : super(message, cause)
    }

    class LoaderDelegate(
        private val listener: (LoadEvent) -> Unit,
        context: Context
    ) : BaseDynamicDelegate<FfmpegLibrary>(context) {

        /**
         * Status codes are forwarded unchanged as LoadProgress's percent.
         */
        override fun showStatusCode(statusCode: Int) {
            listener.invoke(LoadEvent.LoadProgress(statusCode))
        }
    }

    class LoadListener(
        private val ffmpeg: FfmpegLibrary,
        private val listener: (LoadEvent) -> Unit,
        private val loader: FfmpegDynamicLoader
    ) : DynamicLoader.Listener<FfmpegLibrary> {
        override fun onLoaded(library: FfmpegLibrary) {
            // onLoaded is reported as a cancellation failure; a success event can only come from
            // onStubbed.
            if (library == ffmpeg) {
                listener.invoke(LoadEvent.LoadFailed(FfmpegDynamicLoadException("ffmpeg dynamic library load was canceled")))
                loader.release()
            }
        }

        override fun onError(library: FfmpegLibrary, error: Throwable) {
            if (library == ffmpeg) {
                listener.invoke(LoadEvent.LoadFailed(FfmpegDynamicLoadException("ffmpeg dynamic load failed with error", error)))
                loader.release()
            }
        }

        override fun onStubbed(library: FfmpegLibrary) {
            if (library == ffmpeg) {
                // After the stub callback, success also needs checkOrLoadMediaEncoder to return
                // true; otherwise a failure event is sent. The loader is released in both cases.
                if (MediaNative.checkOrLoadMediaEncoder()) {
                    L.d(TAG, "ffmpeg dynamic library was successfully downloaded and attached")
                    listener.invoke(LoadEvent.LoadSucceeded)
                } else {
                    listener.invoke(LoadEvent.LoadFailed(FfmpegDynamicLoadException("ffmpeg dynamic library was downloaded but attaching failed")))
                }
                loader.release()
            }
        }
    }

    companion object {

        private val TAG = FfmpegDynamicLoader::class.java.simpleName
    }
}
