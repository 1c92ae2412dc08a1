/*
 * Holds fixed Float sizes, each made by passing a dp amount to Screen.dpFloat once and storing the
 * result. Callers read the stored fields, so later changes to whatever Screen.dpFloat reads are
 * not reflected. Many fields pass the same amount and differ only by a letter suffix, but each
 * keeps its own separate value.
 */
package app.dimens

import com.vk.core.util.Screen

/**
 * Kotlin initializes all of these properties together, in declaration order, the first time any
 * member of the object is accessed, so every Screen.dpFloat call happens at that moment.
 */
public object Dimens {

    public val Dimen8Dp: Float = Screen.dpFloat(8.0f)
    public val Dimen12Dp: Float = Screen.dpFloat(12.0f)
    public val Dimen40Dp: Float = Screen.dpFloat(40.0f)
    public val Dimen96Dp: Float = Screen.dpFloat(96.0f)
    public val Dimen48Dp: Float = Screen.dpFloat(48.0f)
    public val Dimen32Dp: Float = Screen.dpFloat(32.0f)
    public val Dimen128Dp: Float = Screen.dpFloat(128.0f)
    public val Dimen24Dp: Float = Screen.dpFloat(24.0f)
    public val Dimen44Dp: Float = Screen.dpFloat(44.0f)
    /**
     * Dimen24DpB passes the same 24f as Dimen24Dp. Fields with equal arguments stay independent
     * properties, so editing the amount of one leaves every same-sized sibling unchanged; choose
     * the field by name when changing a size.
     */
    public val Dimen24DpB: Float = Screen.dpFloat(24.0f)
    public val Dimen16Dp: Float = Screen.dpFloat(16.0f)
    public val Dimen56Dp: Float = Screen.dpFloat(56.0f)
    public val Dimen12DpB: Float = Screen.dpFloat(12.0f)
    public val Dimen16DpB: Float = Screen.dpFloat(16.0f)
    public val Dimen12DpC: Float = Screen.dpFloat(12.0f)
    public val Dimen1Dp: Float = Screen.dpFloat(1.0f)
    /**
     * The fractional arguments 0.5f here and 0.33f next are passed as floats without rounding. The
     * Float type lets the stored result keep any fraction that Screen.dpFloat returns.
     */
    public val Dimen0Point5Dp: Float = Screen.dpFloat(0.5f)
    public val Dimen0Point33Dp: Float = Screen.dpFloat(0.33f)
    public val Dimen8DpB: Float = Screen.dpFloat(8.0f)
    public val Dimen12DpD: Float = Screen.dpFloat(12.0f)
    public val Dimen20Dp: Float = Screen.dpFloat(20.0f)
    public val Dimen48DpB: Float = Screen.dpFloat(48.0f)
    public val Dimen20DpB: Float = Screen.dpFloat(20.0f)
    public val Dimen16DpC: Float = Screen.dpFloat(16.0f)
    public val Dimen16DpD: Float = Screen.dpFloat(16.0f)
    public val Dimen12DpE: Float = Screen.dpFloat(12.0f)
    public val Dimen16DpE: Float = Screen.dpFloat(16.0f)
    public val Dimen12DpF: Float = Screen.dpFloat(12.0f)
    public val Dimen12DpG: Float = Screen.dpFloat(12.0f)
    public val Dimen8DpC: Float = Screen.dpFloat(8.0f)
    public val Dimen1DpB: Float = Screen.dpFloat(1.0f)
    public val Dimen44DpB: Float = Screen.dpFloat(44.0f)
    public val Dimen36Dp: Float = Screen.dpFloat(36.0f)
    public val Dimen80Dp: Float = Screen.dpFloat(80.0f)
    public val Dimen12DpH: Float = Screen.dpFloat(12.0f)
    public val Dimen30Dp: Float = Screen.dpFloat(30.0f)
    public val Dimen16DpF: Float = Screen.dpFloat(16.0f)
    public val Dimen12DpI: Float = Screen.dpFloat(12.0f)
    public val Dimen12DpJ: Float = Screen.dpFloat(12.0f)
    public val Dimen8DpD: Float = Screen.dpFloat(8.0f)
    public val Dimen12DpK: Float = Screen.dpFloat(12.0f)
    public val Dimen8DpE: Float = Screen.dpFloat(8.0f)
    public val Dimen8DpF: Float = Screen.dpFloat(8.0f)
    public val Dimen8DpG: Float = Screen.dpFloat(8.0f)
    public val Dimen8DpH: Float = Screen.dpFloat(8.0f)
    public val Dimen4Dp: Float = Screen.dpFloat(4.0f)
    public val Dimen16DpG: Float = Screen.dpFloat(16.0f)
    public val Dimen44DpC: Float = Screen.dpFloat(44.0f)
    public val Dimen12DpL: Float = Screen.dpFloat(12.0f)
    public val Dimen12DpM: Float = Screen.dpFloat(12.0f)
    public val Dimen16DpH: Float = Screen.dpFloat(16.0f)
    public val Dimen16DpI: Float = Screen.dpFloat(16.0f)
    public val Dimen32DpB: Float = Screen.dpFloat(32.0f)
    public val Dimen56DpB: Float = Screen.dpFloat(56.0f)
    public val Dimen32DpC: Float = Screen.dpFloat(32.0f)
    public val Dimen24DpC: Float = Screen.dpFloat(24.0f)
    /**
     * These three are by far the largest amounts, 880, 680 and 430. They go through the same call
     * as the small ones, and nothing in this object clamps them or relates them to one another.
     */
    public val Dimen880Dp: Float = Screen.dpFloat(880.0f)
    public val Dimen680Dp: Float = Screen.dpFloat(680.0f)
    public val Dimen430Dp: Float = Screen.dpFloat(430.0f)
    public val Dimen36DpB: Float = Screen.dpFloat(36.0f)
    public val Dimen6Dp: Float = Screen.dpFloat(6.0f)
    public val Dimen16DpJ: Float = Screen.dpFloat(16.0f)
    public val Dimen8DpI: Float = Screen.dpFloat(8.0f)
    public val Dimen12DpN: Float = Screen.dpFloat(12.0f)
    public val Dimen14Dp: Float = Screen.dpFloat(14.0f)
    public val Dimen20DpC: Float = Screen.dpFloat(20.0f)
    public val Dimen34Dp: Float = Screen.dpFloat(34.0f)
    public val Dimen8DpJ: Float = Screen.dpFloat(8.0f)
    /**
     * Dimen2Dp and Dimen2DpB both pass 2f. From here to the end, the amounts climb 2, 2, 4, 6, 8,
     * 10, 12, 16, 20, 24, and each is again its own stored value.
     */
    public val Dimen2Dp: Float = Screen.dpFloat(2.0f)
    public val Dimen2DpB: Float = Screen.dpFloat(2.0f)
    public val Dimen4DpB: Float = Screen.dpFloat(4.0f)
    public val Dimen6DpB: Float = Screen.dpFloat(6.0f)
    public val Dimen8DpK: Float = Screen.dpFloat(8.0f)
    public val Dimen10Dp: Float = Screen.dpFloat(10.0f)
    public val Dimen12DpO: Float = Screen.dpFloat(12.0f)
    public val Dimen16DpK: Float = Screen.dpFloat(16.0f)
    public val Dimen20DpD: Float = Screen.dpFloat(20.0f)
    public val Dimen24DpD: Float = Screen.dpFloat(24.0f)
}
