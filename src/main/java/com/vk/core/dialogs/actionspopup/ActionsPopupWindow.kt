/*
 * Extends PopupWindow so that showing and dismissing are animated by an ActionsPopupAnimator over
 * the given background and content views. Every show overload goes through showAnimated: it builds
 * a fresh animator, resets the views to hidden, registers listeners on the anchor, shows the
 * window and posts the animated show. dismiss removes those listeners and pending posts, then
 * either waits for the animator's onHidden callback before the real dismiss or dismisses at once.
 * The window also closes when the anchor detaches, or, with dismissOnRotate, when an anchor layout
 * change sees a different orientation.
 */
package com.vk.core.dialogs.actionspopup

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.vk.core.extensions.getActivity
import com.vk.core.extensions.getRectOnScreen
import com.vk.core.util.Screen

class ActionsPopupWindow(
  popupView: View,
  private val anchorView: View,
  private val backgroundView: View,
  private val contentView: View,
  private val dismissOnRotate: Boolean
) : PopupWindow(popupView) {

  /**
   * This Handler is bound to the constructing thread's looper; it only delays the animated show,
   * and dismiss clears it.
   */
  private val handler = Handler()
  private var animator: ActionsPopupAnimator? = null
  private val dismissOnDetachListener = DismissOnDetachListener(anchorView, this)
  private val initialOrientation = anchorView.context.resources.configuration.orientation

  private val layoutChangeListener =
    View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
      val currentOrientation = anchorView.context.resources.configuration.orientation
      // Orientation is checked on every anchor layout change and compared with the value captured
      // at construction.
      if (dismissOnRotate && initialOrientation != currentOrientation) {
        dismiss()
      }
    }

  init {
    updateSize(dismissOnRotate, anchorView, contentView)
    isFocusable = true
    // A value of 0 turns off the window's own animation, so motion comes only from
    // ActionsPopupAnimator.
    animationStyle = 0
    // This background is transparent and draws nothing, so only popupView's own views appear.
    setBackgroundDrawable(EmptyDrawable())
    inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
  }

  override fun dismiss() {
    anchorView.removeOnLayoutChangeListener(layoutChangeListener)
    anchorView.removeOnAttachStateChangeListener(dismissOnDetachListener)
    // This drops a show that is still queued from showAnimated, so the animator won't start
    // showing after dismiss.
    handler.removeCallbacksAndMessages(null)
    if (animator?.isTransitioning() == true) {
      // The real dismiss waits for the end of the hide animation, so the window stays up while the
      // content fades out; the animator reference is cleared then.
      animator?.setOnHidden {
        animator = null
        super.dismiss()
      }
      animator?.hide(true)
    } else {
      super.dismiss()
    }
  }

  /**
   * Without dismissOnRotate, the window spans the full width, and its height is the root's screen
   * height minus the anchor height and the status bar; for example, 2000 - 150 - 80 gives 1770.
   */
  private fun updateSize(dismissOnRotate: Boolean, anchor: View, content: View) {
    val width: Int
    val height: Int
    if (dismissOnRotate) {
      width = content.measuredWidth
      height = content.measuredHeight
    } else {
      width = ViewGroup.LayoutParams.MATCH_PARENT
      height = anchor.rootView.getRectOnScreen().height() - anchor.height - Screen.statusBarHeight(content.context)
    }
    this.width = width
    this.height = height
  }

  private fun showAnimated(action: () -> Unit) {
    animator = ActionsPopupAnimator(anchorView, backgroundView, contentView)
    // If the content is already visible, it is made gone so the show starts from hidden; otherwise
    // this call does nothing.
    animator?.hide(animated = false)
    anchorView.addOnLayoutChangeListener(layoutChangeListener)
    anchorView.addOnAttachStateChangeListener(dismissOnDetachListener)
    val activityDecorView = anchorView.context.getActivity()?.window?.decorView
    if (activityDecorView != null) {
      // This copies the activity's system UI flags onto the content, so the popup window keeps the
      // same system bar state.
      val activitySystemUiVisibility = activityDecorView.systemUiVisibility
      contentView.systemUiVisibility = activitySystemUiVisibility
    }
    action()
    // The show is posted, so it runs after action has put the window on screen.
    handler.post { animator?.show(true) }
  }

  override fun showAsDropDown(anchor: View) {
    showAnimated { super.showAsDropDown(anchor) }
  }

  override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
    showAnimated { super.showAtLocation(parent, gravity, x, y) }
  }

  override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
    showAnimated { super.showAsDropDown(anchor, xoff, yoff) }
  }

  override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
    showAnimated { super.showAsDropDown(anchor, xoff, yoff, gravity) }
  }

  private class DismissOnDetachListener(
    private val anchor: View,
    private val popup: ActionsPopupWindow
  ) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
    }

    override fun onViewDetachedFromWindow(view: View) {
      // The listener removes itself before dismissing; dismiss removes it as well.
      anchor.removeOnAttachStateChangeListener(this)
      popup.dismiss()
    }
  }

  /**
   * This drawable draws nothing and reports itself as transparent; the window uses it as its
   * background.
   */
  class EmptyDrawable : Drawable() {

    override fun draw(canvas: Canvas) {
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Suppress("OverridingDeprecatedMember")
    override fun getOpacity(): Int {
      return PixelFormat.TRANSPARENT
    }
  }
}
