package effect

import androidx.compose.ui.graphics.h3_2
import input.EffectInput

interface ColorEffect : DrawEffect {
    /**
     * A function mapping each EffectInput to an h3_2 value.
     */
    val colorTransform: (EffectInput) -> h3_2
}
