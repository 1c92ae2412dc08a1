/*
 * Animates a popup in and out: the background fades, and the content fades while its top or bottom
 * edge moves, so the content unfolds from the side nearest the anchor and folds back toward it.
 * show and hide are guarded by isTransitioning, and then either switch visibility at once or wait
 * for whenMeasured before building an AnimatorSet. Each scheduling step cancels both animator sets
 * first, and the end listeners clear both fields when a set finishes. anchoredAbove is computed
 * only when an animated show is scheduled, and the later hide reuses it.
 */
package com.vk.core.dialogs.actionspopup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.vk.core.extensions.getRectOnScreen
import com.vk.core.extensions.invalidateView
import com.vk.core.extensions.makeGone
import com.vk.core.util.whenMeasured
import com.vk.extensions.isVisible

internal class ActionsPopupAnimator(
  val anchor: View,
  val backgroundView: View,
  val contentView: View
) {

  /**
   * These are shared by every instance: shows decelerate into place and hides accelerate away.
   */
  companion object {
    @Deprecated("")
    val showInterpolator = LinearOutSlowInInterpolator()

    @Deprecated("")
    val hideInterpolator = FastOutLinearInInterpolator()
  }

  private var showAnimator: AnimatorSet? = null
  private var hideAnimator: AnimatorSet? = null

  /**
   * When true, the content's bottom edge is animated and its top stays fixed; when false, its top
   * edge is animated instead.
   */
  private var anchoredAbove = false

  private var onShown: (() -> Unit)? = null
  private var onHidden: (() -> Unit)? = null

  /**
   * Screen y grows downward, so with an anchor center at y 100 and a content center at y 400 this
   * returns true, meaning the anchor sits above.
   */
  fun isAnchorAboveContent(): Boolean {
    val anchorRect = anchor.getRectOnScreen()
    val contentRect = contentView.getRectOnScreen()
    return anchorRect.exactCenterY() <= contentRect.exactCenterY()
  }

  private fun cancelAnimations() {
    showAnimator?.cancel()
    showAnimator = null

    hideAnimator?.cancel()
    hideAnimator = null
  }

  fun hide(animated: Boolean) {
    // Hiding proceeds only while a show is running, or while the content is visible and not
    // already hiding; otherwise the call does nothing.
    if (!isTransitioning()) return

    if (animated) {
      scheduleHide()
    } else {
      hideInstantly()
    }
  }

  private fun scheduleHide() {
    cancelAnimations()
    contentView.whenMeasured { _, _ -> animateHide() }
  }

  /**
   * The translation range is read from contentView.bottom at the time this runs, after
   * whenMeasured has called back.
   */
  private fun animateHide() {
    hideAnimator = AnimatorSet().apply {
      addListener(VisibilityListener(View.INVISIBLE))
      addListener(EndCallbackListener(onHidden))
      duration = 150L
      interpolator = hideInterpolator
    }

    // With bottom 600 and anchoredAbove false, the top edge moves from 0 to 600 and the content
    // shrinks toward its bottom. With anchoredAbove true, the bottom edge moves from 600 to 0 and
    // the content shrinks toward its top.
    var fromTranslation = 0
    var toTranslation = 0
    if (anchoredAbove) {
      fromTranslation = contentView.bottom
      toTranslation = 0
    } else {
      fromTranslation = 0
      toTranslation = contentView.bottom
    }

    // Alpha is reset to 1 so the fade always starts from fully opaque, even if an earlier
    // animation was cancelled partway.
    backgroundView.alpha = 1.0f
    backgroundView.invalidateView()
    contentView.alpha = 1.0f
    contentView.invalidateView()
    // The moving edge is set to its start value before the first frame, so the content doesn't
    // jump.
    if (anchoredAbove) {
      contentView.bottom = fromTranslation
    } else {
      contentView.top = fromTranslation
    }

    val backgroundAlphaAnimator = ObjectAnimator.ofFloat(backgroundView, View.ALPHA, 1f, 0f)
    val contentAlphaAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 1f, 0f)
    val translationAnimator = ValueAnimator.ofInt(fromTranslation, toTranslation)

    translationAnimator.addUpdateListener(AnimationUpdateListener())
    hideAnimator?.playTogether(
      backgroundAlphaAnimator,
      contentAlphaAnimator,
      translationAnimator
    )
    hideAnimator?.start()
  }

  /**
   * No animation runs here: the views become gone and onHidden runs before this returns.
   */
  private fun hideInstantly() {
    cancelAnimations()
    backgroundView.makeGone()
    contentView.makeGone()
    onHidden?.invoke()
  }

  fun isHiding(): Boolean {
    return hideAnimator != null
  }

  fun isShowing(): Boolean {
    return showAnimator != null
  }

  fun isTransitioning(): Boolean {
    // This is true while a show animation runs, or while the content is visible and no hide has
    // been started.
    return isShowing() || (contentView.isVisible && !isHiding())
  }

  fun setOnHidden(listener: (() -> Unit)?) {
    onHidden = listener
  }

  fun show(animated: Boolean) {
    // A popup that is already visible or showing is left as it is.
    if (isTransitioning()) return

    if (animated) {
      scheduleShow()
    } else {
      showInstantly()
    }
  }

  private fun scheduleShow() {
    cancelAnimations()
    // This captures the anchor side once per animated show; animateShow and the later hide both
    // read it.
    anchoredAbove = isAnchorAboveContent()
    contentView.whenMeasured { _, _ -> animateShow() }
  }

  private fun animateShow() {
    showAnimator = AnimatorSet().apply {
      addListener(VisibilityListener(View.VISIBLE))
      addListener(EndCallbackListener(onShown))
      duration = 225L
      interpolator = showInterpolator
    }

    // With bottom 600 and anchoredAbove false, the top edge moves from 600 to 0, so the content
    // grows upward from its bottom. With anchoredAbove true, the bottom edge moves from 0 to 600
    // and the content grows downward.
    var fromTranslation = 0
    var toTranslation = 0
    if (anchoredAbove) {
      fromTranslation = 0
      toTranslation = contentView.bottom
    } else {
      fromTranslation = contentView.bottom
      toTranslation = 0
    }

    // The background's alpha is set to 0 before it becomes visible, so it doesn't flash at full
    // opacity before the fade begins.
    backgroundView.alpha = 0.0f
    backgroundView.visibility = View.VISIBLE
    contentView.visibility = View.VISIBLE
    backgroundView.invalidateView()
    contentView.invalidateView()
    if (anchoredAbove) {
      contentView.bottom = fromTranslation
    } else {
      contentView.top = fromTranslation
    }

    val backgroundAlphaAnimator = ObjectAnimator.ofFloat(backgroundView, View.ALPHA, 0f, 1f)
    val contentAlphaAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 0f, 1f)
    val translationAnimator = ValueAnimator.ofInt(fromTranslation, toTranslation)

    translationAnimator.addUpdateListener(AnimationUpdateListener())
    showAnimator?.playTogether(
      backgroundAlphaAnimator,
      contentAlphaAnimator,
      translationAnimator
    )
    showAnimator?.start()
  }

  private fun showInstantly() {
    cancelAnimations()
    backgroundView.visibility = View.VISIBLE
    contentView.visibility = View.VISIBLE
    onShown?.invoke()
  }

  /**
   * This applies the final visibility when a set ends: VISIBLE after a show, and INVISIBLE rather
   * than GONE after a hide.
   */
  private inner class VisibilityListener(private val visibility: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
      showAnimator = null
      hideAnimator = null
      backgroundView.visibility = visibility
      contentView.visibility = visibility
    }
  }

  /**
   * Each frame writes the animated Int straight into the content's top or bottom, which changes
   * its bounds without a layout pass.
   */
  private inner class AnimationUpdateListener : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
      val translation = animator.animatedValue as Int
      if (anchoredAbove) {
        contentView.bottom = translation
      } else {
        contentView.top = translation
      }
    }
  }

  /**
   * This clears both animator fields before calling the callback, so isShowing and isHiding are
   * already false when the callback runs.
   */
  private inner class EndCallbackListener(private val onEnd: (() -> Unit)?) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
      showAnimator = null
      hideAnimator = null
      onEnd?.invoke()
    }
  }
}
