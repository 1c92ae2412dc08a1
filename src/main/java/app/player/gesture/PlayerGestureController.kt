/*
 * Turns single-finger drags on a player view into live translation and scaling of that view, then
 * on finger up or cancel either completes the matching swipe gesture or not, and returns the view
 * to where it started. onTouchEvent feeds a gesture detector whose ScrollListener calls
 * handleDrag. The first drag of a gesture snapshots the view and whether the controls are visible.
 * It then picks the first enabled gesture for the drag direction and applies its animations.
 * finishGesture compares progress with threshold, restores the controls visibility and animates
 * the view back to the snapshot.
 */
package app.player.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.core.view.GestureDetectorCompat
import com.vk.core.extensions.isActionUpOrCancel
import com.vk.core.util.Screen
import ui.gesture.GestureTouchListener
import ui.gesture.PlayerSwipeGesture
import ui.gesture.PlayerSwipeGesture.GestureAnchor
import ui.gesture.PlayerSwipeGesture.GestureAnimation
import ui.gesture.PlayerSwipeGesture.GestureAnimation.Scale as ScaleAnimation
import ui.gesture.PlayerSwipeGesture.GestureAnimation.Translation as TranslationAnimation
import ui.gesture.PlayerSwipeGesture.GestureDirection
import ui.gesture.SwipeGestureSource
import kotlin.math.abs

class PlayerGestureController(
    private val context: Context,
    private val view: View,
    private val gestures: SwipeGestureSource,
    private val visibilityCheck: () -> Boolean,
    private val visibilityAction: (Boolean) -> Unit,
) : GestureTouchListener {

    private val gestureDetector = GestureDetectorCompat(context, ScrollListener())
    /**
     * Current drag as fractions of the snapshot size, each clamped to -1..1. It is zeroed by
     * resetShift.
     */
    private var shift = ActiveGestureShift()

    // Share of the swipe length that must be passed for the gesture to complete
    private val threshold = if (Screen.isTablet(context)) 0.5f else 0.9f
    /**
     * Set by the first drag of a gesture and cleared when the view is restored. It holds the
     * values the view returns to.
     */
    private var viewSnapshot: PlayerViewAttributes? = null
    /**
     * Picked only while null, so the first matching gesture stays locked until resetShift, even if
     * the drag later turns another way.
     */
    private var activeTarget: PlayerSwipeGesture? = null
    /**
     * Non-null while the restore animation runs. handleDrag ignores all moves during that time.
     */
    private var animator: ViewPropertyAnimator? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        val isFingerUp = event.isActionUpOrCancel()
        if (isFingerUp) {
            finishGesture()
        }
        // Always returns false, even for events the detector handled.
        return false
    }

    private fun handleDrag(start: MotionEvent?, moveEvent: MotionEvent) {
        // When the detector gives no start event, the move is dropped.
        val firstEvent = start ?: return
        if (animator == null) {
            if (viewSnapshot == null) captureViewAttributes()
            val deltaX = moveEvent.x - firstEvent.x
            // A 300 px drag on a 1000 px wide view gives 0.3.
            val deltaXPercent = deltaX / (viewSnapshot?.width ?: 1f)
            val deltaXSafe = deltaXPercent.coerceIn(-1f, 1f)
            // Inverted so that an upward drag gives a positive value
            val deltaY = firstEvent.y - moveEvent.y
            val deltaYPercent = deltaY / (viewSnapshot?.height ?: 1f)
            val deltaYSafe = deltaYPercent.coerceIn(-1f, 1f)
            shift = ActiveGestureShift(deltaXSafe, deltaYSafe)
            if (activeTarget == null) {
                val direction = shift.direction
                // If nothing matches, the search runs again on the next move with the updated
                // direction.
                val targetByDirection = gestures.gestures.find { gesture ->
                    gesture.direction == direction && gesture.isEnabled()
                }
                setActiveTarget(targetByDirection)
            }
            activeTarget?.let { gesture ->
                visibilityAction(false)
                applyTargets(gesture)
            }
        }
    }

    private fun applyTargets(gesture: PlayerSwipeGesture) {
        gesture.gestureAnimations.forEach { animation ->
            when (animation) {
                is TranslationAnimation -> applyTranslation(gesture, animation)
                is ScaleAnimation -> applyScale(gesture, animation)
            }
        }
        view.invalidate()
    }

    private fun applyTranslation(gesture: PlayerSwipeGesture, animation: TranslationAnimation) {
        val factor = computeProgress(gesture, animation)
        // With width 1000, translationPercentsX 0.5 and factor 0.4, this adds 200 px to the
        // snapshot translation.
        val translationX = (viewSnapshot?.width ?: 0f) * animation.translationPercentsX * factor
        val translationY = (viewSnapshot?.height ?: 0f) * animation.translationPercentsY * factor
        view.translationX = (viewSnapshot?.translationX ?: 0f) + translationX
        view.translationY = (viewSnapshot?.translationY ?: 0f) + translationY
    }

    private fun applyScale(gesture: PlayerSwipeGesture, animation: ScaleAnimation) {
        val factor = computeProgress(gesture, animation)
        // Interpolates from 1 toward the target. Scale 0.8 at factor 0.5 gives 0.9.
        val scaleFactor = 1f + (animation.scaleFactor - 1) * factor
        val anchor = GestureAnchor.CenterBottom.getPosition(
            anchor = animation.scalePivot,
            viewWidth = view.width,
            viewHeight = view.height,
        )
        view.pivotX = anchor.first
        view.pivotY = anchor.second
        view.scaleX = scaleFactor
        view.scaleY = scaleFactor
    }

    private fun computeProgress(gesture: PlayerSwipeGesture, animation: GestureAnimation): Float {
        val value = when (gesture.direction) {
            // Only movement toward the gesture's direction counts. Up and Left take positive
            // values, Down and Right take negative ones, and the opposite sign clamps to 0.
            GestureDirection.Up -> shift.dY.coerceIn(0f, 1f)
            GestureDirection.Down -> shift.dY.coerceIn(-1f, 0f)
            GestureDirection.Left -> shift.dX.coerceIn(0f, 1f)
            GestureDirection.Right -> shift.dX.coerceIn(-1f, 0f)
        }
        // Progress reaches 1 once the drag covers animation.length. dY 0.3 with length 0.6 gives
        // 0.5.
        return (abs(value) / animation.length).coerceIn(0f, 1f)
    }

    private fun setActiveTarget(target: PlayerSwipeGesture?) {
        // Keeps the parent from taking over the touch stream while a gesture is active, and
        // releases it when cleared.
        view.parent.requestDisallowInterceptTouchEvent(target != null)
        activeTarget = target
    }

    private fun finishGesture() {
        // With no gesture picked, nothing was applied, so only the snapshot is dropped.
        val target = activeTarget ?: run {
            viewSnapshot = null
            return
        }
        val value = shift.axisDelta
        // The drag must still point the target's way when the finger lifts.
        val isActive = shift.direction == target.direction
        val progress = abs(value) / target.getGestureLength()
        // With getGestureLength 0.5, an axisDelta of 0.48 gives 0.96. That passes the phone
        // threshold of 0.9.
        if (isActive && progress > threshold) {
            target.onGestureDone()
        }
        // Puts the controls back as they were at the start of the gesture.
        visibilityAction(viewSnapshot?.controlsWasVisible ?: false)
        resetShift()
        restoreView(true)
    }

    private fun captureViewAttributes() {
        viewSnapshot = PlayerViewAttributes(
            width = view.width.toFloat(),
            height = view.height.toFloat(),
            scaleX = view.scaleX,
            scaleY = view.scaleY,
            pivotX = view.pivotX,
            pivotY = view.pivotY,
            translationX = view.translationX,
            translationY = view.translationY,
            controlsWasVisible = visibilityCheck(),
        )
    }

    private fun restoreView(needAnimate: Boolean) {
        viewSnapshot?.let { snapshot ->
            if (needAnimate) {
                // The view animates back over 300 ms. The pivot is reset only in the end action,
                // once scale and translation have returned.
                animator = view.animate()
                    .scaleX(snapshot.scaleX)
                    .scaleY(snapshot.scaleY)
                    .translationX(snapshot.translationX)
                    .translationY(snapshot.translationY)
                    .withEndAction {
                        view.pivotX = snapshot.pivotX
                        view.pivotY = snapshot.pivotY
                        animator = null
                    }
                    .setDuration(300L)
                animator?.start()
            } else {
                view.scaleX = snapshot.scaleX
                view.scaleY = snapshot.scaleY
                view.translationX = snapshot.translationX
                view.translationY = snapshot.translationY
                view.pivotX = snapshot.pivotX
                view.pivotY = snapshot.pivotY
            }
            // Cleared at once, so the next gesture after the animation captures a fresh snapshot.
            viewSnapshot = null
        }
    }

    private fun resetShift() {
        shift = ActiveGestureShift()
        setActiveTarget(null)
    }

    private data class PlayerViewAttributes(
        val width: Float,
        val height: Float,
        val scaleX: Float,
        val scaleY: Float,
        val pivotX: Float,
        val pivotY: Float,
        val translationX: Float,
        val translationY: Float,
        val controlsWasVisible: Boolean,
    )

    private data class ActiveGestureShift(
        val dX: Float = 0f,
        val dY: Float = 0f,
    ) {
        val direction: GestureDirection
            get() = if (abs(dX) > abs(dY)) {
                // Ties go to the vertical axis. A positive dX, meaning the finger moved right,
                // maps to Left.
                if (dX > 0) GestureDirection.Left else GestureDirection.Right
            } else {
                if (dY > 0) GestureDirection.Up else GestureDirection.Down
            }

        // Shift along the axis of the current direction
        val axisDelta: Float
            get() = when(direction) {
                GestureDirection.Up, GestureDirection.Down -> dY
                GestureDirection.Left, GestureDirection.Right -> dX
            }

    }

    private inner class ScrollListener : GestureDetector.SimpleOnGestureListener() {

        override fun onScroll(
            start: MotionEvent?,
            end: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Scrolls with more than one pointer are not treated as swipes.
            if (end.pointerCount > 1) return false
            handleDrag(start, end)
            return super.onScroll(start, end, distanceX, distanceY)
        }

    }

}
