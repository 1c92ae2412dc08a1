/*
 * Handles the end of a gesture on a TransformController. A finished gesture applies the target
 * transform only while the current scale lies strictly inside scaleBounds. A cancelled gesture
 * finishes the transform.
 */
package one.video.transform

import tk0.TransformGestureDetector

internal class TransformControllerListener(private val controller: TransformController) : TransformGestureDetector.Listener {

    override fun onGestureEnd() {
        if (controller.scaleBounds.lower < controller.transformState.currentTransform.scale && controller.transformState.currentTransform.scale < controller.scaleBounds.upper) {
            controller.applyTransform(controller.targetTransform())
        }
    }

    override fun onGestureCancel() = controller.finishTransform()
}
