/*
 * Function object returning 1f, used as the lazy initializer of SceneParams.unitScale.
 */
package one.video.transform

internal object UnitScaleProvider : () -> Float {

    override fun invoke(): Float = 1f
}
