package app.tv.timeline

import androidx.compose.ui.b_2
import androidx.compose.ui.layout.f_2
import com.vk.tv.domain.model.TvImage

/**
 * Not a data class, so equality is by reference.
 */
class TvImagePlacement(
    val image: TvImage,
    val scale: Float,
    val alignment: f_2,
    val modifier: b_2
)
