package app.dimens

import com.vk.core.util.Screen as DensityUtils

/**
 * Every value is computed once, when the object is first accessed, and is never recomputed after
 * that.
 */
public object Dimens {

    public val Dimen8Dp: Float = DensityUtils.dpFloat(8.0f)
    public val Dimen12Dp: Float = DensityUtils.dpFloat(12.0f)
    public val Dimen40Dp: Float = DensityUtils.dpFloat(40.0f)
    public val Dimen96Dp: Float = DensityUtils.dpFloat(96.0f)
    public val Dimen48Dp: Float = DensityUtils.dpFloat(48.0f)
    public val Dimen32Dp: Float = DensityUtils.dpFloat(32.0f)
    public val Dimen128Dp: Float = DensityUtils.dpFloat(128.0f)
    public val Dimen24Dp: Float = DensityUtils.dpFloat(24.0f)
    public val Dimen44Dp: Float = DensityUtils.dpFloat(44.0f)
    /**
     * Fields with a letter suffix are separate fields that repeat the same dp value as another
     * field. Changing one of them leaves its twins unchanged.
     */
    public val Dimen24DpB: Float = DensityUtils.dpFloat(24.0f)
    public val Dimen16Dp: Float = DensityUtils.dpFloat(16.0f)
    public val Dimen56Dp: Float = DensityUtils.dpFloat(56.0f)
    public val Dimen12DpB: Float = DensityUtils.dpFloat(12.0f)
    public val Dimen16DpB: Float = DensityUtils.dpFloat(16.0f)
    public val Dimen12DpC: Float = DensityUtils.dpFloat(12.0f)
    public val Dimen1Dp: Float = DensityUtils.dpFloat(1.0f)
    /**
     * Fractional dp values are passed through unrounded, so the resulting float may be below one
     * unit.
     */
    public val Dimen0Point5Dp: Float = DensityUtils.dpFloat(0.5f)
    public val Dimen0Point33Dp: Float = DensityUtils.dpFloat(0.33f)
    public val Dimen8DpB: Float = DensityUtils.dpFloat(8.0f)
    public val Dimen12DpD: Float = DensityUtils.dpFloat(12.0f)
    public val Dimen20Dp: Float = DensityUtils.dpFloat(20.0f)
    public val Dimen48DpB: Float = DensityUtils.dpFloat(48.0f)
    public val Dimen20DpB: Float = DensityUtils.dpFloat(20.0f)
    public val Dimen16DpC: Float = DensityUtils.dpFloat(16.0f)
    public val Dimen16DpD: Float = DensityUtils.dpFloat(16.0f)
    public val Dimen12DpE: Float = DensityUtils.dpFloat(12.0f)
    public val Dimen16DpE: Float = DensityUtils.dpFloat(16.0f)
    public val Dimen12DpF: Float = DensityUtils.dpFloat(12.0f)
    public val Dimen12DpG: Float = DensityUtils.dpFloat(12.0f)
    public val Dimen8DpC: Float = DensityUtils.dpFloat(8.0f)
    public val Dimen1DpB: Float = DensityUtils.dpFloat(1.0f)
    public val Dimen44DpB: Float = DensityUtils.dpFloat(44.0f)
    public val Dimen36Dp: Float = DensityUtils.dpFloat(36.0f)
    public val Dimen80Dp: Float = DensityUtils.dpFloat(80.0f)
    public val Dimen12DpH: Float = DensityUtils.dpFloat(12.0f)
    public val Dimen30Dp: Float = DensityUtils.dpFloat(30.0f)
    public val Dimen16DpF: Float = DensityUtils.dpFloat(16.0f)
    public val Dimen12DpI: Float = DensityUtils.dpFloat(12.0f)
    public val Dimen12DpJ: Float = DensityUtils.dpFloat(12.0f)
    public val Dimen8DpD: Float = DensityUtils.dpFloat(8.0f)
    public val Dimen12DpK: Float = DensityUtils.dpFloat(12.0f)
    public val Dimen8DpE: Float = DensityUtils.dpFloat(8.0f)
    public val Dimen8DpF: Float = DensityUtils.dpFloat(8.0f)
    public val Dimen8DpG: Float = DensityUtils.dpFloat(8.0f)
    public val Dimen8DpH: Float = DensityUtils.dpFloat(8.0f)
    public val Dimen4Dp: Float = DensityUtils.dpFloat(4.0f)
    public val Dimen16DpG: Float = DensityUtils.dpFloat(16.0f)
    public val Dimen44DpC: Float = DensityUtils.dpFloat(44.0f)
    public val Dimen12DpL: Float = DensityUtils.dpFloat(12.0f)
    public val Dimen12DpM: Float = DensityUtils.dpFloat(12.0f)
    public val Dimen16DpH: Float = DensityUtils.dpFloat(16.0f)
    public val Dimen16DpI: Float = DensityUtils.dpFloat(16.0f)
    public val Dimen32DpB: Float = DensityUtils.dpFloat(32.0f)
    public val Dimen56DpB: Float = DensityUtils.dpFloat(56.0f)
    public val Dimen32DpC: Float = DensityUtils.dpFloat(32.0f)
    public val Dimen24DpC: Float = DensityUtils.dpFloat(24.0f)
    /**
     * These large widths are computed with the same conversion as the small spacing values.
     */
    public val Dimen880Dp: Float = DensityUtils.dpFloat(880.0f)
    public val Dimen680Dp: Float = DensityUtils.dpFloat(680.0f)
    public val Dimen430Dp: Float = DensityUtils.dpFloat(430.0f)
    public val Dimen36DpB: Float = DensityUtils.dpFloat(36.0f)
    public val Dimen6Dp: Float = DensityUtils.dpFloat(6.0f)
    public val Dimen16DpJ: Float = DensityUtils.dpFloat(16.0f)
    public val Dimen8DpI: Float = DensityUtils.dpFloat(8.0f)
    public val Dimen12DpN: Float = DensityUtils.dpFloat(12.0f)
    public val Dimen14Dp: Float = DensityUtils.dpFloat(14.0f)
    public val Dimen20DpC: Float = DensityUtils.dpFloat(20.0f)
    public val Dimen34Dp: Float = DensityUtils.dpFloat(34.0f)
    public val Dimen8DpJ: Float = DensityUtils.dpFloat(8.0f)
    public val Dimen2Dp: Float = DensityUtils.dpFloat(2.0f)
    public val Dimen2DpB: Float = DensityUtils.dpFloat(2.0f)
    public val Dimen4DpB: Float = DensityUtils.dpFloat(4.0f)
    public val Dimen6DpB: Float = DensityUtils.dpFloat(6.0f)
    public val Dimen8DpK: Float = DensityUtils.dpFloat(8.0f)
    public val Dimen10Dp: Float = DensityUtils.dpFloat(10.0f)
    public val Dimen12DpO: Float = DensityUtils.dpFloat(12.0f)
    public val Dimen16DpK: Float = DensityUtils.dpFloat(16.0f)
    public val Dimen20DpD: Float = DensityUtils.dpFloat(20.0f)
    public val Dimen24DpD: Float = DensityUtils.dpFloat(24.0f)
}
