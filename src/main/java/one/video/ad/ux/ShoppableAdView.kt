package one.video.ad.ux

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.doOnLayout
import androidx.core.view.isLaidOut

import imageloader.ImageLoader

import ads.AdCard

import shoppable.AdListener

import databinding.ShoppableAdViewBinding

import mapping.AdCardMapper

/**
 * This component displays ads and handles ads logic,
 * it extends [FrameLayout] while [ShoppableCardView] extends [ConstraintLayout].
 * [ShoppableAdView] shows one of two overlapping cards
 * and change them to display next ad card after 3 seconds interval.
 *
 * The component listens for the following events:
 * - [AdListener.onCardShown] is called when the card becomes visible.
 * - [AdListener.onCardClick] is called when the user clicks on the card.
 */
class ShoppableAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = ShoppableAdViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    private var cards: List<AdCard> = emptyList()
    private var animator: Animator? = null
    private var currentIndex = 0
    private var frontCard: ShoppableCardView = binding.frontCard
    private var backCard: ShoppableCardView = binding.backCard

    /**
     * An object that can be used to set events listener.
     */
    var listener: AdListener? = null

    init {
        // Cards slide sideways by up to 20% of the width; this keeps them from being cut at this
        // view's edges.
        clipChildren = false
        // A click anywhere on the view reports the card at currentIndex.
        setOnClickListener(::onCardClick)
    }

    /**
     * Reset cards to their default state
     */
    private fun resetCards() {
        // After rotations frontCard may point at binding.backCard, so both roles are reassigned
        // from the binding.
        frontCard = binding.frontCard.apply {
            translationX = 0f
            alpha = 1f
        }
        backCard = binding.backCard.apply {
            translationX = 0f
            alpha = 0f
        }
    }

    /**
     * Create a carousel animator.
     * It animates ShoppableCardViews and calls listeners
     * when the animation starts and ends.
     * Started animator can be paused with [pauseAnimations]
     * or canceled with [Animator.cancel]
     * when [ShoppableAdView] is hidden or should be hidden.
     *
     * @return [AnimatorSet]
     */
    private fun createCarouselAnimator(): Animator {
        // Fewer than two cards get an empty set, so nothing rotates.
        if (cards.size < 2) {
            return AnimatorSet()
        }

        return AnimatorSet().apply {
            // Each cycle waits 3000 ms, then swaps in 400 ms.
            startDelay = DELAY
            duration = ANIMATION_DURATION

            // Four animators for the two ShoppableCardViews:
            //  - fade out && moved far from view bounds is front card,
            //  - fade in && moved in view bounds is back card.
            playTogether(
                createFloatAnimator(1f, 0f) { frontCard.alpha = it },
                createFloatAnimator(0f, -measuredWidth * BOUNDS_PERCENT) {
                    // The width is read once, when the set is built. At 1000 px, the front card
                    // moves from 0 to -200 px and the back card from 200 to 0 px.
                    frontCard.translationX = it
                },
                createFloatAnimator(0f, 1f) { backCard.alpha = it },
                createFloatAnimator(measuredWidth * BOUNDS_PERCENT, 0f) {
                    backCard.translationX = it
                }
            )

            addListener(object : Animator.AnimatorListener {
                // This flag belongs to one set. Cancel is followed by end, so the flag stops the
                // restart.
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) {
                    // The back card is bound before it fades in; with 3 cards at index 2 it gets
                    // card 0.
                    backCard.bind(AdCardMapper.map(cards[(currentIndex + 1) % cards.size]))
                }

                override fun onAnimationEnd(animation: Animator) {
                    // animated ShoppableCardViews swapping
                    frontCard = backCard.also { backCard = frontCard }
                    // The index wraps: with 3 cards, 2 becomes 0.
                    currentIndex++
                    currentIndex %= cards.size
                    if (!cancelled) {
                        cards.getOrNull(currentIndex)?.let { listener?.onCardShown(it) }
                        // Restarting the same set makes an endless loop, with the start delay
                        // before every swap.
                        animation.start()
                    }
                }

                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }
            })
        }
    }

    /**
     * Pauses [animator],
     * don't forget to resume once ad car is shown again.
     */
    fun pauseAnimations() {
        animator?.pause()
    }

    /**
     * Resumes [animator],
     * call only if ad card is shown again.
     */
    fun resumeAnimations() {
        animator?.resume()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (cards.size >= 2 && animator?.isStarted == false) {
            resetCards()
            frontCard.bind(AdCardMapper.map(cards[currentIndex]))
            listener?.onCardShown(cards[currentIndex])
            doOnLayout {
                animator?.cancel()
                animator = createCarouselAnimator().also { it.start() }
            }
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Sets the list of [AdCard] for rendering.
     *
     * If the list wasn't changed,
     * this method can be used to resume paused animations,
     * if they needs to be resumed.
     */
    fun setCardsList(cards: List<AdCard>) {
        // An equal list keeps the rotation position; only a paused set is resumed.
        if (cards == this.cards) {
            if (animator?.isPaused == true) {
                animator?.resume()
            }
            return
        }

        // recreate animations for a new list of cards
        animator?.cancel()
        this.cards = cards
        this.currentIndex = 0

        if (this.cards.isNotEmpty()) {
            resetCards()
            frontCard.bind(AdCardMapper.map(this.cards[0]))
            listener?.onCardShown(cards[0])

            // The animator needs measuredWidth, so it is built only once layout is current.
            // Otherwise it waits for the next layout pass.
            if (isLaidOut && !isLayoutRequested) {
                animator?.cancel()
                animator = createCarouselAnimator().also { it.start() }
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // Removed on first call, so one layout builds at most one set per
                        // listener.
                        view.removeOnLayoutChangeListener(this)
                        // A listener from an earlier call may already have started a set; cancel
                        // it so only one rotation runs.
                        animator?.cancel()
                        animator = createCarouselAnimator().also { it.start() }
                    }
                })
            }
        }
    }

    /**
     * Must be set before a non-empty list is given, because bind requires a loader on both cards.
     */
    fun setImageLoader(imageLoader: ImageLoader) {
        binding.frontCard.imageLoader = imageLoader
        binding.backCard.imageLoader = imageLoader
    }

    private fun onCardClick(view: View) {
        cards.getOrNull(currentIndex)?.let { card -> listener?.onCardClick(card) }
    }

    private fun createFloatAnimator(
        from: Float,
        to: Float,
        setter: (Float) -> Unit
    ): ValueAnimator {

        return ValueAnimator.ofFloat(from, to).apply {
            addUpdateListener { animator ->
                (animator.animatedValue as Float).apply(setter)
            }
        }
    }

    private companion object {

        // The size of the displacement of cards per axis X (fraction).
        const val BOUNDS_PERCENT = 0.2f

        // Ads rotation delay in millis.
        const val DELAY = 3_000L

        // Duration of one card change in millis.
        const val ANIMATION_DURATION = 400L
    }
}
