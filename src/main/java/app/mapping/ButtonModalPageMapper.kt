/*
 * Builds a newsfeed ButtonAction, with an optional modal page, from a button action DTO.
 * toButtonAction needs a url, which it wraps together with away parameters from ExtrasMapper into
 * an AwayLink. It hands the modal page to toModalPage, which maps the page type and the contact
 * through the two smaller helpers. Each step returns null when its input or a field it needs is
 * missing.
 */
package app.mapping

import com.vk.api.generated.base.dto.BaseLinkButtonActionDto
import com.vk.api.generated.base.dto.BaseLinkButtonActionModalPageDto
import com.vk.api.generated.classifieds.dto.ClassifiedsWorkiContactDto
import com.vk.common.links.AwayLink
import com.vk.dto.newsfeed.ButtonAction
import com.vk.dto.newsfeed.ButtonActionModalPage
import com.vk.dto.newsfeed.ClassifiedsWorkiContact

class ButtonModalPageMapper {

  fun toButtonAction(actionDto: BaseLinkButtonActionDto?): ButtonAction? {
    if (actionDto == null) return null
    // buttonId is the target enum's value and stays null when target is absent.
    val buttonId = actionDto.target?.value
    val buttonTitle = actionDto.url ?: return null
    val extraParameters = ExtrasMapper().toBundle(actionDto.awayParams)
    val target = AwayLink(buttonTitle, extraParameters)
    // A missing group id becomes 0.
    val groupId = actionDto.groupId?.value?.toInt() ?: 0
    val type = actionDto.type.value
    val modalPage = toModalPage(actionDto.modalPage)

    return ButtonAction(
      buttonId,
      groupId,
      type,
      target,
      null,
      modalPage
    )
  }

  fun toModalPage(modalPageDto: BaseLinkButtonActionModalPageDto?): ButtonActionModalPage? {
    if (modalPageDto == null) return null
    val type = toModalPageType(modalPageDto.type)
    val contact = toClassifiedsWorkiContact(modalPageDto.workiContact)

    return ButtonActionModalPage(
      type = type,
      classifiedsWorkiContact = contact,
      headerTitle = modalPageDto.headerTitle
    )
  }

  /**
   * Only WORKI_CONTACT maps; any other or null type gives a null type, while the page itself is
   * still built.
   */
  fun toModalPageType(type: BaseLinkButtonActionModalPageDto.TypeDto?): ButtonActionModalPage.Type? {
    return when (type) {
      BaseLinkButtonActionModalPageDto.TypeDto.WORKI_CONTACT -> ButtonActionModalPage.Type.WORKI_CONTACT
      else -> null
    }
  }

  fun toClassifiedsWorkiContact(
    contactDto: ClassifiedsWorkiContactDto?
  ): ClassifiedsWorkiContact? {
    // Null when either the contact or its profile link is missing.
    val linkToProfile = contactDto?.linkToProfile ?: return null
    return ClassifiedsWorkiContact(linkToProfile)
  }
}
