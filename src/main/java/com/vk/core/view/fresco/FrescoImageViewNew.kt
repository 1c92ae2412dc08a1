package com.vk.core.view.fresco

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.vk.core.extensions.loadDrawable
import com.vk.core.util.Screen
import com.vk.dto.common.ImageSelector
import com.vk.dto.common.SizedImage
import com.vk.extensions.setVisibleOrGone
import com.vk.imageloader.view.VKImageView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import l7.p_2
import measure.FrescoMeasure
import r90.n_2
import strings.StringUtils
import styles.Styleable
import toggles.FeatureToggles

/**
 * A view that shows a local and/or a remote image through Fresco and picks
 * the image size to request from its own measurements.
 */
open class FrescoImageViewNew @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : VKImageView(context, attrs, defStyle) {

    /**
     * Drawing parameters built from values such as circle, corners and arc.
     */
    private val roundingParams = RoundingParams()
        .apply { setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY) }

    /**
     * Reused on every measure. measureResult is also read by layout, draw, loadIfReady and the
     * fallback request.
     */
    private val measureParams = FrescoMeasure.MeasureParams()
    private val measureResult = FrescoMeasure.MeasureResult()

    /**
     * A flag indicating that the images have to be (re)loaded after the next measure.
     */
    private var needsLayout = true

    /**
     * A flag indicating that the rounding parameters for the image to be drawn need to be recalculated.
     */
    private var needsRedraw = true

    /**
     * Whether the image size is picked by the view size when the traffic saver does not apply.
     */
    var withImageDownscale = true

    /**
     * Radii of the corners.
     */
    var corners = CornerRadii()

    /**
     * Arc style, see [ArcStyle] for possible values.
     *
     * Setting it turns the circle and the corners off.
     */
    var arc: ArcStyle
        get() = arcStyle
        set(value) {
            // resetRounding() also sets arcStyle to ARC_NONE, so it must run before the new value
            // is stored, or the arc would always be cleared.
            resetRounding()
            arcStyle = value; needsRedraw = true; invalidate()
        }
    private var arcStyle: ArcStyle = ArcStyle.ARC_NONE

    /**
     * Starts at 0, but init always replaces it with the attribute or Int.MAX_VALUE. That change
     * marks the view for reload through InvalidatingProperty.
     */
    var maximumWidth: Int by InvalidatingProperty(0)
    var maximumHeight: Int by InvalidatingProperty(0)

    /**
     * Image scaling mode.
     */
    var scaleType: com.vk.core.util.measure.ScaleType? by
        InvalidatingProperty<com.vk.core.util.measure.ScaleType?>(null, ::applyScaleType)

    /**
     * Lets loadIfReady proceed when the draw size is 0x0.
     */
    private var visibleFlag = false

    /**
     * Callback notified about the quality picked for the remote image.
     */
    private var qualityCallback: QualityCallback? = null

    /**
     * A predicate used to determine whether the image loading for the current view should ignore the traffic saver.
     */
    var ignoreTrafficSaverPredicate: (() -> Boolean)? = null

    private var circleEnabled = false

    /**
     * Drawable drawn behind the image while there is no content.
     */
    private var bgFillDrawable: Drawable? = null

    /**
     * Local images, e.g. already present on the device.
     */
    var localImageList: List<SizedImage>? = null

    /**
     * Remote images.
     */
    var remoteImageList: List<SizedImage>? = null

    /**
     * Picture that is displayed while the image is loading.
     */
    private var placeholder: Drawable? = null

    /**
     * Picture that is displayed when there are neither local nor remote images.
     */
    private var emptyPlaceholder: Drawable? = null

    // Initialization of the view from style attributes.
    init {
        val attributes = context.obtainStyledAttributes(attrs, Styleable.FrescoImageViewNew, defStyle, 0)
        setupAttrsStyle(attributes)
        // The TypedArray is recycled only after every attribute has been read.
        attributes.recycle()
    }

    private fun setupAttrsStyle(attributes: TypedArray) {
        maximumWidth = attributes.getDimensionPixelSize(Styleable.FrescoImageViewNew_maxWidth, Int.MAX_VALUE)
        maximumHeight = attributes.getDimensionPixelSize(Styleable.FrescoImageViewNew_maxHeight, Int.MAX_VALUE)

        if (attributes.hasValue(Styleable.FrescoImageViewNew_isCircle)) {
            setIsCircle(attributes.getBoolean(Styleable.FrescoImageViewNew_isCircle, false))
        }

        if (attributes.hasValue(Styleable.FrescoImageViewNew_cornerRadius)) {
            setCornerRadius(attributes.getDimensionPixelSize(Styleable.FrescoImageViewNew_cornerRadius, Screen.dp(0f)))
        }

        scaleType = com.vk.core.util.measure.ScaleType.fromId(
            attributes.getInt(
                Styleable.FrescoImageViewNew_scaleType,
                com.vk.core.util.measure.ScaleType.CENTER_INSIDE.id
            )
        )
        aspectRatio = attributes.getFloat(Styleable.FrescoImageViewNew_aspectRatio, -1f)
        setPlaceholder(attributes.getDrawable(Styleable.FrescoImageViewNew_placeholder))
        setEmptyPlaceholder(attributes.getDrawable(Styleable.FrescoImageViewNew_emptyPlaceholder))
        setBgFillDrawable(attributes.getDrawable(Styleable.FrescoImageViewNew_bgFillDrawable))
        setFadeDuration(attributes.getInt(Styleable.FrescoImageViewNew_fadeDuration, 300))

        localImageList = null
        remoteImageList = null
    }

    /**
     * Removes the circle, corner and arc rounding.
     */
    fun resetRounding() {
        circleEnabled = false
        arcStyle = ArcStyle.ARC_NONE
        corners.reset()
    }

    /**
     * Rounds all corners with the given radius.
     *
     * @param r corner radius.
     */
    fun setCornerRadius(r: Int) {
        setCornerRadiusXY(r, 15)
    }

    /**
     * Sets the corner radii from the given [CornerRadii].
     */
    fun setCornerRadius(value: CornerRadii) {
        setCornerRadii(value.topLeft, value.topRight, value.bottomLeft, value.bottomRight)
    }

    fun setCornerRadiusXY(x: Int, y: Int) {
        // Circle, arc and corners are exclusive, so the other shapes are cleared before the radii
        // are stored.
        resetRounding()
        corners.setRadiusXY(x, y)
        needsRedraw = true
        invalidate()
    }

    fun setCornerRadii(topLeft: Int, topRight: Int, bottomLeft: Int, bottomRight: Int) {
        resetRounding()
        corners.setRadii(topLeft, topRight, bottomLeft, bottomRight)
        needsRedraw = true
        invalidate()
    }

    /**
     * Turns the circle form on or off; the arc and the corners are turned off.
     */
    fun setIsCircle(isCircle: Boolean) {
        resetRounding()
        circleEnabled = isCircle
        needsRedraw = true
        invalidate()
    }

    fun setBgFillDrawable(drawable: Drawable?) {
        // The old drawable is unscheduled and detached so it no longer invalidates this view. The
        // new one gets this view as callback, and verifyDrawable accepts it.
        val oldDrawable = bgFillDrawable
        if (oldDrawable != null) {
            unscheduleDrawable(oldDrawable)
            bgFillDrawable?.callback = null
        }
        bgFillDrawable = drawable
        drawable?.callback = this
        requestLayout()
        invalidate()
    }

    fun setEmptyPlaceholder(drawable: Drawable?) {
        emptyPlaceholder = drawable
    }

    /**
     * Fade duration.
     *
     * @param duration in milliseconds.
     */
    fun setFadeDuration(duration: Int) {
        hierarchy.B(duration)
    }

    /**
     * Sets the callback notified about the picked image quality.
     */
    fun setOnQualityChangeCallback(callback: QualityCallback?) {
        qualityCallback = callback
    }

    fun setVisible(isVisible: Boolean) {
        setVisibleOrGone(isVisible)
    }

    /**
     * Sets the local and the remote images and schedules their loading.
     *
     * @param local images that are on the device.
     * @param remote images on the server.
     */
    fun setImages(local: List<SizedImage>?, remote: List<SizedImage>?) {
        localImageList = local
        remoteImageList = remote

        // A null or empty list counts as no images, which switches to the empty placeholder.
        val hasNoImages = local.isNullOrEmpty() && remote.isNullOrEmpty()
        val newPlaceholder = if (hasNoImages) emptyPlaceholder else placeholder
        hierarchy.G(newPlaceholder)

        // Makes the next measure reload the images through loadIfReady.
        needsLayout = true
        requestLayout()
        invalidate()
    }

    /**
     * Adds the rounding parameters to the hierarchy being built.
     */
    override fun setupHierarchy(builder: m7.b_2) {
        builder.J(roundingParams)
    }

    override fun showFallback() {
        loadFallbackImage()
    }

    /**
     * Resets the parent state and clears the local and remote images.
     */
    override fun reset() {
        super.reset()
        // Clearing both lists also shows the empty placeholder, and the next load clears the
        // requests.
        setImages(null, null)
    }

    override fun updateVisibleFlag(isVisible: Boolean) {
        visibleFlag = isVisible
    }

    override fun setCallerContexts(callerContext: s8.b_2?, defaultCallerContext: s8.b_2?) {
        super.setCallerContexts(callerContext ?: r8.a_2(2, 1), defaultCallerContext)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        hierarchy.d().colorFilter = colorFilter
        invalidate()
    }

    override fun getColorFilter(): ColorFilter? {
        return hierarchy.d().colorFilter
    }

    override fun setVisibility(isVisible: Int) {
        super.setVisibility(isVisible)
        // Any visibility change schedules a reload for the next measure pass.
        needsLayout = true
    }

    fun getFadeDuration(): Long {
        return hierarchy.o()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val horizontalPadding = paddingLeft + paddingRight
        val verticalPadding = paddingTop + paddingBottom
        val suggestedMinWidth = suggestedMinimumWidth
        val suggestedMinHeight = suggestedMinimumHeight
        val maxWidth = maximumWidth
        val maxHeight = maximumHeight
        val currentScaleType = scaleType
        val aspectRatio = aspectRatio

        // Throws IllegalStateException when a maximum set below the suggested minimum would make
        // measuring impossible. The Int.MAX_VALUE defaults always pass.
        check(suggestedMinWidth <= maxWidth) {
            "minWidth is greater than maxWidth"
        }
        check(suggestedMinHeight <= maxHeight) {
            "minHeight is greater than maxHeight"
        }

        // The image that drives measuring: with the traffic saver off and not ignored, the first
        // local image, else the first remote one; otherwise the largest local, else the largest
        // remote.
        val image = when {
            !FeatureToggles.isTrafficSaverEnabled() && !shouldIgnoreTrafficSaver() ->
                ImageRequests.firstOf(localImageList) ?: ImageRequests.firstOf(remoteImageList)
            else -> ImageSelector.largestOf(localImageList) ?: ImageSelector.largestOf(remoteImageList)
        }

        with(measureParams) {
            this.width = n_2.e(image?.width ?: 0, 200)
            this.height = n_2.e(image?.height ?: 0, 200)
            this.widthSpec = widthSpec
            this.heightSpec = heightSpec
            this.minWidth = suggestedMinWidth
            this.minHeight = suggestedMinHeight
            this.maxWidth = maxWidth
            this.maxHeight = maxHeight
            this.horizontalPadding = horizontalPadding
            this.verticalPadding = verticalPadding
            this.scaleType = currentScaleType
            this.aspectRatio = aspectRatio
        }
        FrescoMeasure.measure(measureParams, measureResult)
        setMeasuredDimension(measureResult.width, measureResult.height)
        // Must follow FrescoMeasure.measure, because loadIfReady reads measureResult.
        loadIfReady()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        val hl = paddingLeft
        val vt = paddingTop
        val hr = r - l - paddingRight
        val vb = b - t - paddingBottom
        // Centre of the padded box. For example, with l=0, r=300 and 10px padding on each side:
        // hl=10, hr=290, halfW=150.
        val halfW = (hr - hl) / 2 + hl
        val halfH = (vb - vt) / 2 + vt

        var newL = hl
        var newR = hr
        var newT = vt
        var newB = vb

        with(measureResult) {

            // Bounds are updated only while there is no content. Otherwise the previous bounds
            // stay.
            bgFillDrawable?.takeIf { !hasContent() }?.setBounds(
                /* left = */ hl,
                /* top = */ vt,
                /* right = */ hr,
                /* bottom = */ vb
            )

            // The drawable is narrowed to the draw size only when corner radii are set. Circle,
            // arc and plain images keep the full padded box.
            if (corners.isEmpty()) return@with

            when (scaleType) {
                com.vk.core.util.measure.ScaleType.CENTER_INSIDE,
                com.vk.core.util.measure.ScaleType.FIT_CENTER -> {
                    // With halfW=150 and drawWidth=200, the image spans 50..250. Integer division
                    // puts an odd extra pixel on the right: drawWidth=201 gives 50..251.
                    newL = halfW - (drawWidth / 2)
                    newT = halfH - (drawHeight / 2)
                    newR = newL + drawWidth
                    newB = newT + drawHeight
                }

                com.vk.core.util.measure.ScaleType.FIT_START -> {
                    newR = hl + drawWidth
                    newB = vt + drawHeight
                }

                com.vk.core.util.measure.ScaleType.FIT_END -> {
                    // Right-aligned inside the padding. With hr=290 and drawWidth=200, newL=90 and
                    // newR=290.
                    newL = hr - drawWidth
                    newT = vb - drawHeight
                    newR = newL + drawWidth
                    newB = newT + drawHeight
                }

                else -> Unit
            }
        }

        val drawable = topLevelDrawable
        drawable?.setBounds(newL, newT, newR, newB)
    }

    override fun verifyDrawable(dr: Drawable): Boolean {
        // bgFillDrawable must be listed here, or the framework rejects its invalidate and schedule
        // calls.
        return dr == topLevelDrawable || dr == bgFillDrawable || super.verifyDrawable(dr)
    }

    override fun onDraw(canvas: Canvas) {
        // Rounding is rebuilt lazily with the draw size from the last measure, because arc
        // rounding depends on width and height.
        if (needsRedraw) {
            updateImageHierarchy(measureResult.drawWidth, measureResult.drawHeight)
        }
        needsRedraw = false
        // The background is drawn before super.onDraw, so the image lies over it, and only while
        // there is no content.
        if (!measureResult.hasContent()) {
            bgFillDrawable?.draw(canvas)
        }
        super.onDraw(canvas)
    }

    fun setLocalImage(images: List<SizedImage>?) {
        setImages(images, remoteImageList)
    }

    fun setRemoteImage(images: List<SizedImage>?) {
        setImages(localImageList, images)
    }

    /**
     * A null image clears the local list, and the remote list is kept.
     */
    fun setLocalImage(image: SizedImage?) {
        setImages(image?.let { listOf(it) }, remoteImageList)
    }

    fun setLocalImage(images: Iterable<SizedImage>?) {
        setLocalImage(images?.toList())
    }

    fun setRemoteImage(image: SizedImage?) {
        setImages(localImageList, image?.let { listOf(it) })
    }

    fun setRemoteImage(images: Iterable<SizedImage>?) {
        setRemoteImage(images?.toList())
    }

    /**
     * Sets the placeholder from a drawable resource.
     *
     * @param id drawable resource id.
     */
    fun setPlaceholder(id: Int) {
        placeholder = context.loadDrawable(id)
        hierarchy.G(placeholder)
    }

    fun setPlaceholder(drawable: Drawable?) {
        placeholder = drawable
        hierarchy.G(placeholder)
    }

    /**
     * Builds the requests for the local and the remote images and starts loading them.
     *
     * @param maxWidth maximum image width.
     * @param maxHeight maximum image height.
     */
    open fun loadImages(maxWidth: Int, maxHeight: Int) {
        val hasLocal = !localImageList.isNullOrEmpty()
        val hasRemote = !remoteImageList.isNullOrEmpty()

        // With no images at all, requests are cleared and no url is registered.
        if (!hasLocal && !hasRemote) {
            setRequests(null, null, null)
            return
        }

        val localImage = pickImageForQuality(localImageList, maxWidth, maxHeight)
        val localRequest = localImage?.let {
            ImageRequests.createBuilder(it, maxWidth, maxHeight, withImageDownscale, scaleType)
                ?.z(callerContext)
                ?.B(QualityConfig(Quality.SUITABLE) { qualityCallback })
                ?.build()
        }

        val remoteLow = pickImageForQuality(remoteImageList, maxWidth, maxHeight)
        val remoteLowRequest = remoteLow?.let {
            ImageRequests.createBuilder(it, maxWidth, maxHeight, withImageDownscale, scaleType)
                ?.z(callerContext)
                ?.setRequestPriority(Priority.MEDIUM)
                ?.B(QualityConfig(Quality.SUITABLE) { qualityCallback })
                ?.build()
        }

        val highRes = ImageRequests.pickWithQuality(remoteImageList)
        // The quality callback is notified as soon as the request is built, before any image
        // loads. A null quality is sent to the config as LOWEST.
        val remoteHighRequest = highRes?.let { (image, quality) ->
            quality?.let { qualityCallback?.onQualityChanged(it) }

            ImageRequests.createBuilder(image, maxWidth, maxHeight, withImageDownscale, scaleType)
                ?.z(defaultCallerContext)
                ?.setRequestPriority(Priority.HIGH)
                ?.B(QualityConfig(quality ?: Quality.LOWEST) { qualityCallback })
                ?.build()
        }

        registerUrl(localImage?.url)
        registerUrl(remoteLow?.url)

        // Only the high-resolution url is filtered by the "http" prefix. The local and low urls
        // are registered as they are, even when null.
        highRes
            ?.first
            ?.takeIf { isHttpUrl(it.url) }
            ?.let { registerUrl(it.url) }

        // Finally, set images
        setRequests(remoteLowRequest, remoteHighRequest, localRequest)
    }

    /**
     * Chooses the image to load from the list, depending on the traffic saver and [withImageDownscale].
     */
    fun pickImageForQuality(images: List<SizedImage>?, maxWidth: Int, maxHeight: Int): SizedImage? {
        return images?.let {
            when {
                // Checked in order: traffic saver off and not ignored takes the first image;
                // otherwise downscaling takes the closest to the size, else the largest. A null
                // list gives null.
                !FeatureToggles.isTrafficSaverEnabled() && !shouldIgnoreTrafficSaver() -> ImageRequests.firstOf(it)
                withImageDownscale -> inOr(it, maxWidth, maxHeight)
                else -> ImageSelector.largestOf(it)
            }
        }
    }

    fun pickClosestImage(images: List<SizedImage>, maxWidth: Int, maxHeight: Int): SizedImage? {
        return ImageSelector.findClosestToSize(images, maxWidth, maxHeight)
    }

    /**
     * Picks the image closest to the given size, or [ImageSelector.largestOf] if there is none.
     */
    fun inOr(images: List<SizedImage>, maxWidth: Int, maxHeight: Int): SizedImage? {
        // Falls back to the largest image when none is found close to the size.
        return pickClosestImage(images, maxWidth, maxHeight) ?: ImageSelector.largestOf(images)
    }

    /**
     * Builds the request for the image picked by [pickFallbackImage] for the measured size.
     */
    private fun getFallbackRequest(): ImageRequest? {
        var fallbackImage: SizedImage? = null
        var request: ImageRequest? = null

        with(measureResult) {
            // Picked for the measured view size, not the draw size.
            fallbackImage = pickFallbackImage(width, height)

            fallbackImage?.let {
                // The view's own caller context is preferred over the default one.
                val caller = callerContext ?: defaultCallerContext

                request = ImageRequests.createBuilder(it, width, height, withImageDownscale, scaleType)
                    ?.z(caller)
                    ?.build()
            }
        }
        return request
    }

    /**
     * Picks a local image first; otherwise the first remote image, but only if its url is empty or not an http one.
     */
    fun pickFallbackImage(width: Int, height: Int): SizedImage? {
        // An empty local list becomes null, so pickImageForQuality returns null and the remote
        // branch is tried.
        val localForSize = localImageList?.takeIf { it.isNotEmpty() }
        val bestLocal = pickImageForQuality(localForSize, width, height)

        return bestLocal ?: remoteImageList
            ?.let { ImageRequests.firstOf(it) }
            ?.takeIf { StringUtils.isEmpty(it.url) || !isHttpUrl(it.url) }
    }

    fun loadFallbackImage() {
        val request = getFallbackRequest()
        submitRequests(null, null, request, false)
    }

    /**
     * Any url starting with "http" matches, "https" included.
     */
    fun isHttpUrl(url: String): Boolean = url.startsWith("http")

    fun shouldIgnoreTrafficSaver(): Boolean {
        val predicate = ignoreTrafficSaverPredicate
        // A missing predicate means the traffic saver is not ignored.
        return predicate?.invoke() ?: false
    }

    private fun applyScaleType(value: com.vk.core.util.measure.ScaleType?) {
        when (value) {
            com.vk.core.util.measure.ScaleType.CENTER_INSIDE -> hierarchy.y(p_2.b_2.h)
            com.vk.core.util.measure.ScaleType.FIT_CENTER -> hierarchy.y(p_2.b_2.e)
            com.vk.core.util.measure.ScaleType.FIT_START -> hierarchy.y(p_2.b_2.d)
            com.vk.core.util.measure.ScaleType.FIT_END -> hierarchy.y(p_2.b_2.f)
            // CENTER_CROP_UPSCALE and CENTER_CROP map to the same hierarchy mode.
            com.vk.core.util.measure.ScaleType.CENTER_CROP_UPSCALE -> hierarchy.y(p_2.b_2.i)
            com.vk.core.util.measure.ScaleType.CENTER_CROP -> hierarchy.y(p_2.b_2.i)
            com.vk.core.util.measure.ScaleType.FIT_XY -> hierarchy.y(p_2.b_2.a)
            // TOP_CROP and BOTTOM_CROP share one mode and differ only in the point set before it:
            // y 0 for top, 1 for bottom.
            com.vk.core.util.measure.ScaleType.TOP_CROP -> {
                hierarchy.x(PointF(0.5f, 0.0f))
                hierarchy.y(p_2.b_2.j)
            }
            com.vk.core.util.measure.ScaleType.BOTTOM_CROP -> {
                hierarchy.x(PointF(0.5f, 1.0f))
                hierarchy.y(p_2.b_2.j)
            }
            else -> hierarchy.y(p_2.b_2.a)
        }
    }

    fun updateImageHierarchy(width: Int, height: Int) {
        // Circle wins over arc, and arc over corners. The setters reset the others, so normally
        // only one is set.
        if (circleEnabled) {
            animateArcIn()
        } else if (arcStyle != ArcStyle.ARC_NONE) {
            roundingParams.w(false)
            ArcStyle.applyRounding(arcStyle, roundingParams, width, height)
            hierarchy.K(roundingParams)
        } else if (!corners.isEmpty()) {
            applyCornersToHierarchy()
        } else {
            animateArcOut()
        }
    }

    fun animateArcIn() {
        roundingParams.s(0f)
        roundingParams.w(true)
        hierarchy.K(roundingParams)
    }

    fun animateArcOut() {
        roundingParams.s(0f)
        roundingParams.w(false)
        hierarchy.K(roundingParams)
    }

    fun applyCornersToHierarchy() {
        roundingParams.w(false)
        // Fresco's setCornersRadii takes the corners clockwise (topLeft, topRight, bottomRight,
        // bottomLeft), so bottomRight is passed before bottomLeft here, unlike setCornerRadii
        // above.
        roundingParams.setCornersRadii(corners.topLeft, corners.topRight, corners.bottomRight, corners.bottomLeft)
        hierarchy.K(roundingParams)
    }

    fun buildRequest(image: SizedImage, maxWidth: Int, maxHeight: Int): ImageRequestBuilder? {
        return ImageRequests.createBuilder(image, maxWidth, maxHeight, withImageDownscale, scaleType)
    }

    /**
     * Starts loading the images if a reload is pending, the view has a size and is visible,
     * and the draw size is either known or zero with [visibleFlag] set.
     */
    fun loadIfReady() {
        // Loading needs a pending reload, a non-zero view size, VISIBLE, and a draw size that is
        // either fully positive or exactly 0x0 while visibleFlag is set. A draw size such as 100x0
        // never loads.
        val defined = measureResult.drawWidth > 0 && measureResult.drawHeight > 0
        val notDefined = measureResult.drawWidth == 0 && measureResult.drawHeight == 0 && visibleFlag
        val hasDefinedSize = measureResult.width > 0 && measureResult.height > 0
        val visible = visibility == android.view.View.VISIBLE

        if (needsLayout && hasDefinedSize && visible && (defined || notDefined)) {
            // Requests are sized by the measured view size, not the draw size. needsLayout is
            // cleared only after loadImages returns.
            loadImages(measureResult.width, measureResult.height)
            needsLayout = false
        }
    }

    /**
     * Property delegate that requests a new layout and a reload of the images when its value changes.
     */
    class InvalidatingProperty<T>(
        private var value: T,
        private val onChange: ((T) -> Unit)? = null
    ) : ReadWriteProperty<FrescoImageViewNew, T> {

        override fun getValue(thisRef: FrescoImageViewNew, property: KProperty<*>): T = value

        override fun setValue(thisRef: FrescoImageViewNew, property: KProperty<*>, value: T) {
            // Setting an equal value does nothing, so no reload happens. The constructor's initial
            // value is never passed to onChange.
            if (value != this.value) {
                this.value = value
                onChange?.invoke(value)
                thisRef.needsLayout = true
                thisRef.requestLayout()
                thisRef.invalidate()
            }
        }
    }

}
