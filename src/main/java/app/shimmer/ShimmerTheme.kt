package app.shimmer

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Тема анимации шиммера.
 * Предоставляет параметры [AnimationSpec] для управления анимацией и шиммер эффектом.
 * 
 * @property animationSpec параметры анимации.
 * @property blendMode режим наложения цветов поверх контента.
 * @property rotation угол поворота.
 * @property shaderColors цвета, используемые в шейдере.
 * @property shaderColorStops относительные координаты цветов в шейдере.
 * @property shimmerWidth ширина шиммера.
 */
class ShimmerTheme(
    val animationSpec: AnimationSpec<Float>,
    val blendMode: BlendMode,
    val rotation: Float,
    val shaderColors: List<Color>,
    val shaderColorStops: List<Float>?,
    val shimmerWidth: Dp
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShimmerTheme) return false

        if (animationSpec != other.animationSpec) return false
        if (blendMode != other.blendMode) return false
        // Float compareTo makes NaN equal to NaN and 0f differ from -0f, consistent with Float
        // hashCode below.
        if (rotation.compareTo(other.rotation) != 0) return false
        if (shaderColors != other.shaderColors) return false
        if (shaderColorStops != other.shaderColorStops) return false
        if (shimmerWidth != other.shimmerWidth) return false

        return true
    }

    /**
     * Mixes exactly the fields that equals compares, with multiplier 31, so equal themes always
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = animationSpec.hashCode()
        result = 31 * result + blendMode.hashCode()
        result = 31 * result + rotation.hashCode()
        result = 31 * result + shaderColors.hashCode()
        // Null stops hash to 0, since equals treats two null lists as equal.
        result = 31 * result + (shaderColorStops?.hashCode() ?: 0)
        result = 31 * result + shimmerWidth.hashCode()
        return result
    }

    override fun toString(): String {
        return "VkShimmerTheme(animationSpec=$animationSpec, blendMode=$blendMode, rotation=$rotation, shaderColors=$shaderColors, shaderColorStops=$shaderColorStops, shimmerWidth=$shimmerWidth)"
    }

}
