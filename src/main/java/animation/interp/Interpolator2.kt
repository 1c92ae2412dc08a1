/*
 * Blends pairs of values by a factor, building each compound result field by field; float arrays
 * and point coordinates go through lerpFloat, integer flags through lerpInt.
 */
package animation.interp

import android.graphics.PointF
import app.gradients.ColorSet
import app.gradients.ColorTriple
import app.gradients.Shadow
import app.gradients.Shape2

/**
 * Unclamped: 10, 20 and 0.25 give 12.5, while a factor of 1.5 extrapolates to 25.
 */
fun lerpFloat(ctx: Float, ctx2: Float, ctx3: Float): Float {
    return ctx + ctx3 * (ctx2 - ctx);
}

/**
 * Below 0.01 keeps the first value, above 0.99 the second, and otherwise returns both or-ed
 * bitwise, so 4 and 1 at 0.5 give 5.
 */
fun lerpInt(ctx: Int, ctx2: Int, ctx3: Float): Int {
    if ((ctx3 < 0.01)) {
        return ctx;
    } else if ((ctx3 > 0.99)) {
        return ctx2;
    }
    return ctx or ctx2;
}

fun lerpColor(ctx: ColorTriple, ctx2: ColorTriple, ctx3: Float): ColorTriple {
    return ColorTriple(lerpFloats(ctx.startRgb, ctx2.startRgb, ctx3), lerpFloats(ctx.midRgb, ctx2.midRgb, ctx3), lerpFloats(ctx.endRgb, ctx2.endRgb, ctx3));
}

fun lerpStyle(ctx: Shadow, ctx2: Shadow, ctx3: Float): Shadow {
    return Shadow(PointF(lerpFloat(ctx.offset.x, ctx2.offset.x, ctx3), lerpFloat(ctx.offset.y, ctx2.offset.y, ctx3)), lerpFloat(ctx.radius, ctx2.radius, ctx3));
}

fun lerpShadow(ctx: Shape2, ctx2: Shape2, ctx3: Float): Shape2 {
    return Shape2(lerpFloats(ctx.values, ctx2.values, ctx3), lerpInt(ctx.flags, ctx2.flags, ctx3));
}

fun lerpVector3(ctx: ColorSet, ctx2: ColorSet, ctx3: Float): ColorSet {
    return ColorSet(lerpFloats(ctx.topRgb, ctx2.topRgb, ctx3), lerpFloats(ctx.midRgb, ctx2.midRgb, ctx3), lerpFloats(ctx.bottomRgb, ctx2.bottomRgb, ctx3));
}

/**
 * Result length follows the first array; the second must be at least as long.
 */
fun lerpFloats(ctx: FloatArray, ctx2: FloatArray, ctx3: Float): FloatArray {
    val fArr = FloatArray(ctx.size);
    val size = ctx.size;
    var p = 0;
    var i = 0;
    while (p < size) {
        fArr[i] = lerpFloat(ctx[p], ctx2[i], ctx3);
        p++;
        i++;
    }
    return fArr;
}
