/*
 * Shows a horizontal strip of timeline thumbnails that the user scrolls to scrub through a video.
 * Pixels scrolled by the user become Drag actions through stepMs, the duration one item covers,
 * and a Seek to the bound position is sent when scrolling settles to idle. In the other direction,
 * bind and visibility changes scroll the strip by the pixel equivalent of the position change.
 * ignoreScroll is set during that scroll, so the programmatic scroll is not reported back as a
 * drag. Touches go through an OnTouchListener that forwards them to the RecyclerView and reports
 * taps, moves and releases as side effects.
 */
package one.video.controls.view.seekbar.extend

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import controlsbinding.ExtendSeekBarBinding
import controlscore.ControlsStyle
import controlsres.R
import controlsstate.ExtendSeekState
import imageloader.ImageLoader
import timeline.TimelineImages
import videoaction.VideoAction
import videoaction.VideoActionHandler
import videosideeffect.SideEffect
import videosideeffect.VideoSideEffectHandler
import viewutils.ViewPaddingHelper

@SuppressLint("ClickableViewAccessibility")
class ExtendSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Milliseconds per timeline item. It stays null until updateTimeline has both images and a
     * positive duration, and every scroll conversion is skipped while it is null.
     */
    private var stepMs: Long? = null
    /**
     * True only around the programmatic scrollBy in scrollByTime. RecyclerView reports that scroll
     * to onScrolled synchronously, and it must not emit a Drag.
     */
    private var ignoreScroll = false

    private var currentState: ExtendSeekState? = null

    var timelineImages: TimelineImages? = null
        set(value) {
            if (field != value) {
                field = value
                updateTimeline()
            }
        }

    var imageLoader: ImageLoader? = null
        set(value) {
            adapter.setImageLoader(value)
            field = value
        }

    var videoActionHandler: VideoActionHandler? = null

    var videoSideEffectHandler: VideoSideEffectHandler? = null

    private val binding = ExtendSeekBarBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    private val adapter = ExtendAdapter()
    private val itemWidth = resources.getDimension(R.dimen.extend_seek_item_width).toInt()
    private val edgeOffset = context.resources.getDimension(R.dimen.extend_seek_edge_offset).toInt()

    var isHorizontalDragEnabled = true

    /**
     * A property initializer does not run the setter, so the padding from applyStyleOffsets is
     * applied only after a style is assigned.
     */
    var controlsStyle = ControlsStyle.createDefault()
        set(value) {
            field = value
            applyStyleOffsets(isBottomStyle = value.isBottom())
        }

    init {
        binding.recyclerView.apply {
            adapter = this@ExtendSeekBarView.adapter
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            clipToPadding = false

            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        val step = stepMs ?: return
                        if (ignoreScroll || itemWidth == 0) return

                        // Converts scrolled pixels to milliseconds. With a step of 10000 ms,
                        // itemWidth of 100 px and dx of 25, ms is 2500, so from position 60000 a
                        // Drag to 62500 is sent.
                        val ms = (step / itemWidth.toFloat()) * dx
                        val nextPosition = (currentState?.position() ?: 0L) + ms.toLong()

                        videoActionHandler?.handle(VideoAction.Drag(nextPosition))
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // Seek uses the last bound position, not one computed from the scroll.
                        // Without a bound state nothing is sent.
                        val position = currentState?.position() ?: return

                        when (newState) {
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                videoActionHandler?.handle(VideoAction.Seek(position))
                            }
                        }
                    }
                }
            )

            setOnTouchListener(
                object : View.OnTouchListener {
                    var lastTouchY = 0f
                    var dragging = false

                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        // Returning true below keeps the RecyclerView's own onTouchEvent from
                        // running, so this forward is the only way the strip scrolls. When
                        // horizontal drag is off, the strip stays still but side effects still
                        // fire.
                        if (this@ExtendSeekBarView.isHorizontalDragEnabled) {
                            binding.recyclerView.onTouchEvent(event)
                        }

                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                lastTouchY = event.y
                                dragging = false
                            }

                            MotionEvent.ACTION_UP -> {
                                // A release that ends a drag sends Idle, and any other release
                                // counts as a tap and sends Toggle(true). Horizontal drag is then
                                // enabled again for the next gesture.
                                val state = currentState
                                if (state?.isDragging() == true) {
                                    videoSideEffectHandler?.handle(SideEffect.Idle)
                                } else {
                                    videoSideEffectHandler?.handle(SideEffect.Toggle(true))
                                }

                                this@ExtendSeekBarView.isHorizontalDragEnabled = true
                            }

                            MotionEvent.ACTION_MOVE -> if (!dragging) {
                                videoSideEffectHandler?.handle(SideEffect.Move(event, lastTouchY))
                            }
                        }

                        return true
                    }
                }
            )
        }
    }

    // Scrolls the timeline by the pixel distance that matches the position change.
    private fun scrollByTime(oldPositionMs: Long, newPositionMs: Long) {
        // A missing or non-positive step skips the scroll entirely.
        val step = stepMs?.takeIf { it > 0L } ?: return

        val positionDeltaMs = (newPositionMs - oldPositionMs).toFloat()
        val deltaX = positionDeltaMs * itemWidth / step

        val hScrollOffset = binding.recyclerView.computeHorizontalScrollOffset()
        // Once the strip has been scrolled, hBasis is the gap between where oldPositionMs should
        // sit and the actual offset, so drift is corrected together with the delta. With step
        // 10000, itemWidth 100, old 60000, new 70000 and actual offset 590, deltaX is 100 and
        // hBasis is 600 − 590 = 10. The scroll is therefore 110, landing on offset 700.
        val hBasis = if (hScrollOffset > 0) {
            oldPositionMs.toFloat() * itemWidth / step - hScrollOffset
        } else {
            0F
        }

        val scroll = deltaX + hBasis

        ignoreScroll = true
        binding.recyclerView.scrollBy(scroll.toInt(), 0)
        ignoreScroll = false
    }

    private fun updateTimeline() {
        val images = timelineImages?.takeIf { it.count() > 0 } ?: return
        val duration = currentState?.duration()?.takeIf { it > 0L } ?: return

        // Uses integer division, so 95000 ms over 10 images gives a step of 9500. While the
        // RecyclerView is computing layout, neither stepMs nor the adapter is updated, and the
        // previous step stays.
        val step = duration / images.count()
        if (!binding.recyclerView.isComputingLayout) {
            stepMs = step
            adapter.bindTimeline(images, duration, step)
        }
    }

    private fun applyStyleOffsets(isBottomStyle: Boolean) {
        if (isBottomStyle) {
            ViewPaddingHelper.setStart(this@ExtendSeekBarView, 0)
            ViewPaddingHelper.setEnd(this@ExtendSeekBarView, 0)
        } else {
            ViewPaddingHelper.setStart(this@ExtendSeekBarView, edgeOffset)
            ViewPaddingHelper.setEnd(this@ExtendSeekBarView, edgeOffset)
        }
    }

    fun bind(state: ExtendSeekState) {
        // Equal states, and any state bound while the view is not visible, are dropped. The first
        // accepted bind scrolls from position 0.
        if (state != currentState && visibility == View.VISIBLE) {
            val oldPosition = currentState?.position() ?: 0L

            currentState = state
            updateTimeline()

            // Posted so the scroll runs on a later main-thread pass rather than inside bind, after
            // the adapter change from updateTimeline.
            post {
                scrollByTime(oldPosition, state.position())
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Half-width padding on both sides, with clipToPadding off, puts scroll offset 0 at the
        // horizontal center. scrollByTime relies on this when it maps position 0 to offset 0.
        binding.recyclerView.setPadding(measuredWidth / 2, 0, measuredWidth / 2, 0)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (this.visibility == View.VISIBLE) {
            // Equal old and new positions make deltaX 0, so the scroll applies only the drift
            // correction and does nothing while the offset is 0.
            post {
                val position = currentState?.position() ?: return@post
                scrollByTime(position, position)
            }
        }
    }
}
