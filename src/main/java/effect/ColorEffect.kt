package effect

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpOffset as EffectInput

interface ColorEffect : DrawEffect {
    /**
     * A function mapping each EffectInput to an Shape value.
     */
    val colorTransform: (EffectInput) -> Shape
}
