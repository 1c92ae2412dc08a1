/*
 * Builds a LinkButton from an API link button DTO, using ButtonActionMapper for its action.
 */
package app.mapping

import com.vk.api.generated.base.dto.BaseLinkButtonDto
import com.vk.dto.common.LinkButton

class LinkButtonMapper {

  fun toLinkButton(dto: BaseLinkButtonDto): LinkButton? {
    val actionMapper = ButtonActionMapper()
    val actionDto = dto.action ?: return null
    // No button is built when the action is missing or maps to null. A missing title becomes
    // empty, and the style is passed as its name.
    val action = actionMapper.toAction(actionDto) ?: return null
    val styleDto = dto.style
    return LinkButton(
      title = dto.title.orEmpty(),
      action = action,
      style = styleDto?.name
    )
  }
}
