/*
 * Describes one swipe on the player: its direction, the animations it drives, an enabled check and
 * a callback for when it is done. The effective length is the longest animation length, raised to
 * the optional override when that is larger. Anchors turn into pixel points inside a view of a
 * given size, and each animation kind carries its own length.
 */
package ui.gesture

import kotlin.math.max

data class PlayerSwipeGesture(
    val direction: GestureDirection,
    val gestureAnimations: List<GestureAnimation>,
    val isEnabled: () -> Boolean,
    val onGestureDone: () -> Unit,
    val gestureLength: Float? = null

    ) {

    fun getGestureLength(): Float {
        // With no animations the length falls back to 0.5; lengths 0.3 and 0.6 give 0.6.
        val maxLength = gestureAnimations.maxOfOrNull { it.length } ?: 0.5f
        val overriddenGestureLength = gestureLength
        return if (overriddenGestureLength != null) {
            // The override can only lengthen the gesture: with a maximum of 0.6, an override of
            // 0.4 gives 0.6 and an override of 0.8 gives 0.8.
            max(overriddenGestureLength, maxLength)
        } else {
            maxLength
        }
    }

    sealed interface GestureDirection {
        data object Up : GestureDirection
        data object Down : GestureDirection
        data object Right : GestureDirection
        data object Left : GestureDirection
    }

    sealed interface GestureAnchor {
        data object Center : GestureAnchor
        data object CenterBottom : GestureAnchor {
            fun getPosition(anchor: GestureAnchor, viewWidth: Int, viewHeight: Int): Pair<Float, Float> {
                return AnchorPositions.positionFor(this, anchor, viewWidth, viewHeight)
            }
        }


        object AnchorPositions {
            @JvmStatic
            fun positionFor(anchor: GestureAnchor, target: GestureAnchor, viewWidth: Int, viewHeight: Int): Pair<Float, Float> {
                // Gives the (x, y) point inside the view. For a 200 by 100 view, Center is (100,
                // 50) and CenterBottom is (100, 100).
                return when (target) {
                    GestureAnchor.Center -> viewWidth / 2f to viewHeight / 2f
                    GestureAnchor.CenterBottom -> viewWidth / 2f to viewHeight.toFloat()
                }
            }
        }
    }

    sealed class GestureAnimation {
        abstract val length: Float

        data class Translation(
            val gestureLength: Float,
            val translationPercentsX: Float,
            val translationPercentsY: Float
        ) : GestureAnimation() {
            override val length = gestureLength
        }

        data class Scale(
            val gestureLength: Float,
            val scalePivot: GestureAnchor,
            val scaleFactor: Float
        ) : GestureAnimation() {
            override val length = gestureLength
        }
    }

    companion object
}
