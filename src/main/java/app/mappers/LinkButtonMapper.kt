/*
 * Converts a BaseLinkButtonDto into a LinkButton, or returns null when its action is missing or
 * LinkButtonActionMapper returns null for it.
 */
package app.mappers

import com.vk.api.generated.base.dto.BaseLinkButtonDto
import com.vk.dto.common.LinkButton

class LinkButtonMapper {
    fun convertLinkButton(dto: BaseLinkButtonDto): LinkButton? {
        val action = LinkButtonActionMapper().map(dto.action ?: return null) ?: return null
        val title = dto.title ?: ""
        // The style is passed on by its name, or as null when absent.
        val style = dto.style

        return LinkButton(
            title = title,
            action = action,
            style = style?.name
        )
    }
}
