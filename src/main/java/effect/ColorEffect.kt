package effect

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpOffset

interface ColorEffect : DrawEffect {
    /**
     * A function mapping each DpOffset to an Shape value.
     */
    val colorTransform: (DpOffset) -> Shape
}
