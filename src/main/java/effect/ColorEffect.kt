package effect

import androidx.compose.ui.graphics.Shape as h3_2
import androidx.compose.ui.unit.DpOffset as EffectInput

interface ColorEffect : DrawEffect {
    /**
     * A function mapping each EffectInput to an h3_2 value.
     */
    val colorTransform: (EffectInput) -> h3_2
}
