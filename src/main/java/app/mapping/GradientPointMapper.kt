/*
 * Turns a gradient point DTO into a GradientPoint, returning null when there is no color.
 */
package app.mapping

import android.graphics.Color
import com.vk.api.generated.base.dto.BaseGradientPointDto
import com.vk.dto.polls.GradientPoint

class GradientPointMapper {
    fun toGradientPoint(dto: BaseGradientPointDto): GradientPoint? {
        val colorDto = dto.color ?: return null
        // A '#' is prepended, so ff0000 becomes #ff0000; parseColor throws on a malformed string.
        val color = Color.parseColor("#$colorDto")
        val position = dto.position
        return GradientPoint(color, position)
    }
}
