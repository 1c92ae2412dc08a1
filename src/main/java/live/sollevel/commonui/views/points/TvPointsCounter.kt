/*
 * A horizontal, vertically centred row, inflated from a layout, that shows a title, a point icon,
 * and either a formatted count or an infinity marker. Focus changes recolour the title, and also
 * tint the icon unless a URL image has been requested and has not failed. startAnimation hides the
 * count and plays a two-phase pop-in and pop-out of a "+N" label, then restores the count and
 * calls back. endAnimation forces that final state at once.
 */
package live.sollevel.commonui.views.points

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import commonui.R
import live.sollevel.commonui.formatCount
import androidx.appcompat.content.res.AppCompatResources
import kotlin.lazy

class TvPointsCounter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The views are looked up lazily, so the first access must come after the inflate call in init
     * has added the children. A missing id or a view of another type makes the cast throw.
     */
    private val titleView by lazy { findViewById<View>(R.id.titleView) as TextView }
    private val countView by lazy { findViewById<View>(R.id.pointCountView) as TextView }
    private val animationCountView by lazy { findViewById<View>(R.id.pointAnimationCountView) as TextView }
    private val pointView by lazy { findViewById<View>(R.id.pointView) as ImageView }
    private val infinityView by lazy { findViewById<View>(R.id.infinityView) as View }

    /**
     * Only countView's text changes here. The getter returns the raw stored number, not the
     * formatted text.
     */
    var count = 0
        set(value) {
            field = value
            countView.text = value.formatCount()
        }

    /**
     * Exactly one of the count view and the infinity view is shown. startAnimation and
     * endAnimation set countView's visibility without reading this flag.
     */
    var isInfinitePoints = false
        set(value) {
            field = value
            countView.isVisible = !value
            infinityView.isVisible = value
        }

    /**
     * Cleared when a URL image is requested and set back only when that load fails. setImagePoint
     * with a resource id does not reset it.
     */
    private var pointTintEnabled = true

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // Inflating with this as the root attaches the layout's children directly into this
        // LinearLayout.
        inflate(context, R.layout.tv_points_counter_layout, this)

        // The title uses inverseOnSurface while focused and surface otherwise.
        setOnFocusChangeListener { _, hasFocus ->
            titleView.setTextColor(context.getColor(if (hasFocus) R.color.md_theme_inverseOnSurface else R.color.surface))
            // The tint is applied only while no remote image is shown
            if (pointTintEnabled) {
                pointView.imageTintList =
                    context.getColorStateList(if (hasFocus) R.color.md_theme_inverseOnSurface else R.color.surface)
            }
        }
    }

    /**
     * super is not called, so only the label's view animation is cleared and any Animation on this
     * layout itself stays.
     */
    override fun clearAnimation() {
        animationCountView.clearAnimation()
    }

    fun setImagePoint(@DrawableRes resId: Int) {
        pointView.setImageDrawable(AppCompatResources.getDrawable(context, resId))
    }

    /**
     * Glide shows the placeholder while loading. Both listener methods return false, so Glide
     * still applies the result to pointView itself.
     */
    fun setImagePoint(url: String) {
        pointTintEnabled = false
        Glide.with(pointView)
            .load(url)
            .placeholder(R.drawable.tv_point_icon)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Tinting resumes from the next focus change once the remote image has failed.
                    pointTintEnabled = true
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    return false
                }
            })
            .into(pointView)
    }

    /**
     * The running animator is not stopped, so a pending phase can still toggle visibility later
     * and call the caller's onAnimationEnd.
     */
    fun endAnimation() {
        countView.visibility = View.VISIBLE
        animationCountView.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    fun startAnimation(count: Int, onAnimationStart: () -> Unit, onAnimationEnd: () -> Unit) {
        countView.visibility = View.GONE

        animationCountView.text = "+${count.formatCount()}"
        // Alpha 0 and scale 0 make the first phase grow from nothing; OvershootInterpolator
        // briefly pushes it past scale 1 before it settles.
        animationCountView.alpha = 0f
        animationCountView.scaleX = 0f
        animationCountView.scaleY = 0f
        animationCountView.visibility = VISIBLE

        // Each phase lasts 500 ms and phase two starts from phase one's end, so the caller's
        // onAnimationEnd fires about 1000 ms after the start.
        animationCountView.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(500)
            .setInterpolator(OvershootInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    onAnimationStart()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Phase two runs on the same view's animator; AnticipateInterpolator pulls
                    // back slightly before the shrink to 0. The inner setListener gives it its own
                    // end handler.
                    animationCountView
                        .animate()
                        .alpha(0f)
                        .scaleX(0f)
                        .scaleY(0f)
                        .setDuration(500)
                        .setInterpolator(AnticipateInterpolator())
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // The resting state is restored before completion is reported to
                                // the caller.
                                animationCountView.visibility = View.GONE
                                countView.visibility = View.VISIBLE
                                onAnimationEnd()
                            }
                        })
                }
            })
    }

    companion object
}
