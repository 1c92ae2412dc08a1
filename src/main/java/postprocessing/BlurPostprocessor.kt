package postprocessing

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor

/**
 * Blurs a loaded image (the author picture behind the player controls and on the author screen).
 * [radius] is the blur radius in pixels; the fraction is dropped.
 */
class BlurPostprocessor(radius: Double) : IterativeBoxBlurPostProcessor(radius.toInt())
