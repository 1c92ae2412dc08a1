/*
 * Converts a gradient-point dto into a GradientPoint, prefixing its colour with '#' for
 * Color.parseColor; a missing colour yields null.
 */
package app.mappers

import android.graphics.Color
import com.vk.api.generated.base.dto.BaseGradientPointDto
import com.vk.dto.polls.GradientPoint

class GradientPointMapper {
    fun map(dto: BaseGradientPointDto): GradientPoint? {
        val color = dto.color?.let { Color.parseColor("#$it") } ?: return null
        return GradientPoint(color, dto.position)
    }
}
