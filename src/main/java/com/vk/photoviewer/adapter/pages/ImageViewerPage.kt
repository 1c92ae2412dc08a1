/*
 * Shows one image page of the photo viewer and tracks whether it is in the placeholder, loading,
 * image or error state through loadState. At construction the page either shows a placeholder
 * supplied by the callback or starts loading at once. The show actions of both the placeholder and
 * the loading view call setLoading, which swaps in a freshly built image controller. That
 * controller's listener moves the page to the image or error state. On success it also posts a
 * reveal step that sizes the zoom view and enables zoom, unless the callback consumes a pending
 * show request.
 */
package com.vk.photoviewer.adapter.pages

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.vk.core.extensions.isNetworkAvailable
import com.vk.imageloader.view.VKZoomableImageView
import com.vk.photoviewer.DefaultButtonColors
import com.vk.photoviewer.PhotoViewer
import com.vk.photoviewer.fadeOut
import imageloader.BaseImageListener
import imageloader.DraweeControllers
import q9.p_2
import sa.g_2

@SuppressLint("ViewConstructor")
class ImageViewerPage(
    context: Context,
    position: Int,
    val image: PhotoViewer.ImageInfo,
    val callback: PageCallback,
    val previewView: View,
    val isOfflineInMediaViewer: Boolean = false,
    private val fullSize: Boolean,
) : FrameViewerPage(context, position, image) {

    /**
     * Must be initialized before the init block and the loading view's show action, both of which
     * use it.
     */
    private val zoomView: VKZoomableImageView = createZoomView()
    private val loadingView: View? = callback.createLoadingView(this) { setLoading(zoomView) }
    private var overlayView: View? = null
    private var loadState: Int = STATE_LOADING
    /**
     * Kept so destroyView can remove a reveal that has been posted but has not yet run.
     */
    private var pendingReveal: Runnable? = null

    init {
        // Here -1 means match parent for both width and height. The zoom view is added first, so
        // the loading and placeholder views are drawn above it.
        addView(zoomView, -1, -1)
        loadingView?.let { loading ->
            addView(loading, -1, -1)
            loading.setOnClickListener(::onLoadingClick)
        }
        if (callback.hasPlaceholder(position)) {
            overlayView = callback.createPlaceholder(this, position) {
                // The placeholder's show action fades the overlay out over 250 ms and then starts
                // loading into the zoom view.
                overlayView?.let { it.fadeOut(250L) }
                setLoading(zoomView)
            }?.also { placeholder ->
                addView(placeholder, -1, -1)
                placeholder.setOnClickListener(::onPlaceholderClick)
            }
            // Hides the zoom view and the loading view and makes previewView invisible until
            // loading begins.
            showPlaceholder()
        } else {
            setLoading(zoomView)
        }
    }

    override val viewsForTranslate: List<View>
        get() = listOf(this)

    val displayRect: RectF get() = zoomView.displayRect
    val scale: Float get() = zoomView.scale
    val isZoomable: Boolean get() = zoomView.isZoomable
    val transformMatrix: Matrix get() = zoomView.transformMatrix

    fun setScale(scale: Float) = zoomView.setScale(scale)
    fun setZoomable(zoomable: Boolean) = zoomView.setZoomable(zoomable)
    fun setScale(scale: Float, smooth: Boolean) = zoomView.setScale(scale, smooth)

    override fun destroyView() {
        removeCallbacks(pendingReveal)
    }

    override fun onPageBecamePrimary() {
        // Retries only from the error state and only when a network is available, so a failed page
        // reloads when it becomes primary again.
        if (loadState == STATE_ERROR && context.isNetworkAvailable()) {
            setLoading(zoomView)
        }
    }

    private fun setLoading(zoomView: VKZoomableImageView) {
        loadState = STATE_LOADING
        // The current controller is handed to the builder, and the result replaces it, which
        // starts a new request each time this runs.
        zoomView.controller = buildController(zoomView.controller)
        zoomView.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
    }

    private fun showPlaceholder() {
        loadState = STATE_PLACEHOLDER
        zoomView.visibility = View.GONE
        loadingView?.visibility = View.GONE
        previewView.visibility = View.INVISIBLE
    }

    private fun showError() {
        loadState = STATE_ERROR
        // The error view appears only if a loading view exists. Without one, loadState is still
        // set to error but the zoom view keeps its visibility.
        loadingView?.let {
            it.visibility = View.VISIBLE
            zoomView.visibility = View.GONE
        }
    }

    private fun showImage() {
        loadState = STATE_IMAGE
        zoomView.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
    }

    /**
     * In offline mode it builds one request for each string from image.d(). Otherwise it builds a
     * single request from g() when fullSize is set, or from b() when it is not. Every request has
     * medium priority.
     */
    private fun buildController(oldController: t9.a_2?): n9.a_2<*, *> {
        val builder = DraweeControllers.builderSupplier().get().b(oldController)
        if (isOfflineInMediaViewer) {
            builder.D(*image.d().map {
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(it)).setRequestPriority(Priority.MEDIUM).build()
            }.toTypedArray())
        }
        if (!isOfflineInMediaViewer) {
            builder.F(
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(if (fullSize) image.g() else image.b()))
                    .setRequestPriority(Priority.MEDIUM).build()
            )
        }
        return builder.J(true)
            .B(object : BaseImageListener() {
                override fun onFinalImageSet(id: String?, imageInfo: g_2, animatable: Animatable?) {
                    callback.onImageShown(position)
                    showImage()
                    // The reveal runs later from the view's queue rather than inside this
                    // callback, and it is stored so it can be cancelled.
                    pendingReveal = Runnable { revealImage(imageInfo) }
                    post(pendingReveal)
                }

                override fun onFailure(id: String?, throwable: Throwable) {
                    super.onFailure(id, throwable)
                    showError()
                }

                private fun revealImage(imageInfo: g_2) {
                    zoomView.update(imageInfo.width, imageInfo.height)
                    // When the callback consumes a show request for this position, the method
                    // returns after sizing the view, so zoom stays disabled and alpha is left
                    // unchanged.
                    if (callback.consumeShowRequest(position)) return
                    setZoomable(true)
                    alpha = 1f
                }
            })
            .build()
    }

    private fun onLoadingClick(v: View) {
        callback.onMediaClicked()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPlaceholderClick(v: View) {
        callback.onMediaTapped()
    }

    private fun createZoomView(): VKZoomableImageView {
        return VKZoomableImageView(context).apply {
            actualScaleType = p_2.b_2.e
            addOnLayoutChangeListener { _, _, _, right, bottom, _, _, oldRight, oldBottom ->
                resetScaleOnResize(this, right, bottom, oldRight, oldBottom)
            }
            setOnPhotoTapListener { v, _, _ -> onPhotoTap(v) }
            setOnViewTapListener { v, _, _ -> onViewTap(v) }
            // Zoom stays off until revealImage enables it after the first image is set.
            setZoomable(false)
            hierarchy.B(0)
            hierarchy.J(DefaultButtonColors())
        }
    }

    // Resets the zoom when the view's size changes.
    private fun resetScaleOnResize(view: VKZoomableImageView, right: Int, bottom: Int, oldRight: Int, oldBottom: Int) {
        // Only the right and bottom edges are compared, so a shift from right 1080 to 1920, as on
        // rotation, resets the scale to 1 without animation.
        if (bottom != oldBottom || right != oldRight) view.setScale(1.0f, false)
    }

    private fun onPhotoTap(v: View) {
        callback.onMediaTapped()
    }

    private fun onViewTap(v: View) {
        callback.onMediaClicked()
    }

    interface PageCallback {
        fun hasPlaceholder(position: Int): Boolean
        fun createPlaceholder(parent: ViewGroup, position: Int, onShow: () -> Unit): View?
        fun createLoadingView(parent: ViewGroup, onShow: () -> Unit): View?
        fun onImageShown(position: Int)
        fun onMediaTapped()
        fun onMediaClicked()
        fun consumeShowRequest(position: Int): Boolean
    }

    /**
     * Values for loadState. Only STATE_ERROR is checked when a page becomes primary.
     */
    companion object {
        private const val STATE_LOADING = 0
        private const val STATE_IMAGE = 1
        private const val STATE_ERROR = 2
        private const val STATE_PLACEHOLDER = 3
    }
}
