/*
 * Converts an API button action DTO into an Action model. toAction switches on the DTO type and
 * hands the DTO to one builder per type, and each builder reads only the fields its type uses. A
 * builder returns null when a field it needs is missing, and toAction passes that null on. Types
 * with no builder become an ActionEmpty. toTarget turns the DTO's target into an open-url target
 * and is shared by the plain URL and advertisement builders.
 */
package app.mapping

import com.vk.api.generated.base.dto.BaseLinkButtonActionDto
import com.vk.api.generated.base.dto.BaseLinkButtonActionTypeDto
import com.vk.api.generated.base.dto.BaseOwnerButtonActionTargetDto
import com.vk.dto.common.actions.Action
import com.vk.dto.common.actions.ActionEmpty
import com.vk.dto.common.actions.ActionEnableTopNews
import com.vk.dto.common.actions.ActionOpenAdvUrl
import com.vk.dto.common.actions.ActionOpenBirthdayModal
import com.vk.dto.common.actions.ActionOpenInternalVkUi
import com.vk.dto.common.actions.ActionOpenUrl
import com.vk.dto.common.actions.ActionPerformClick
import com.vk.dto.common.actions.ActionPhoneCall
import com.vk.dto.common.actions.ActionSendMarketMessage
import com.vk.dto.common.actions.ActionShareUrl

class ButtonActionMapper {

  fun toAction(actionDto: BaseLinkButtonActionDto): Action? {
    return when (actionDto.type) {
      BaseLinkButtonActionTypeDto.OPEN_URL -> createOpenUrl(actionDto)
      BaseLinkButtonActionTypeDto.OPEN_INTERNAL_VKUI -> createOpenInternalVkUi(actionDto)
      BaseLinkButtonActionTypeDto.GROUPS_ADVERTISEMENT -> createOpenAdvUrl(actionDto)
      BaseLinkButtonActionTypeDto.ENABLE_TOP_NEWSFEED -> createEnableTopNews()
      BaseLinkButtonActionTypeDto.CALL -> createPhoneCall(actionDto)
      BaseLinkButtonActionTypeDto.SPECIALS_PERFORM_ACTION -> createPerformClick(actionDto)
      BaseLinkButtonActionTypeDto.MARKET_WRITE -> createSendMarketMessage(actionDto)
      BaseLinkButtonActionTypeDto.OPEN_BIRTHDAY_MODAL -> createOpenBirthdayModal()
      BaseLinkButtonActionTypeDto.SHARE -> createShareUrl(actionDto)
      // These four types, and any type not listed above, give an ActionEmpty rather than null, so
      // LinkButtonMapper still builds a button for them.
      BaseLinkButtonActionTypeDto.OPEN_VKAPP,
      BaseLinkButtonActionTypeDto.OPEN_GAME,
      BaseLinkButtonActionTypeDto.CLOSE_WEB_APP,
      BaseLinkButtonActionTypeDto.HELP_HINT -> ActionEmpty()
      else -> ActionEmpty()
    }
  }

  /**
   * Never returns null: a missing url becomes an empty string and a missing target becomes
   * Target.none.
   */
  fun createOpenUrl(actionDto: BaseLinkButtonActionDto): ActionOpenUrl {
    val target = toTarget(actionDto)
    val url = actionDto.url.orEmpty()
    return ActionOpenUrl(target = target, url = url)
  }

  fun createOpenInternalVkUi(actionDto: BaseLinkButtonActionDto): ActionOpenInternalVkUi? {
    // Null or empty url gives null; otherwise the url value is passed on unchanged as the menu
    // label.
    val menuLabel = actionDto.url ?: return null
    if (menuLabel.isEmpty()) return null
    return ActionOpenInternalVkUi(menuLabel)
  }

  fun createOpenAdvUrl(actionDto: BaseLinkButtonActionDto): ActionOpenAdvUrl? {
    val url = actionDto.url ?: return null
    if (url.isEmpty()) return null
    // Checked before toTarget, so a missing target gives null instead of an action with
    // Target.none.
    if (actionDto.target == null) return null
    val target = toTarget(actionDto)
    return ActionOpenAdvUrl(url = url, target = target)
  }

  fun createEnableTopNews(): ActionEnableTopNews {
    return ActionEnableTopNews()
  }

  fun createPhoneCall(actionDto: BaseLinkButtonActionDto): ActionPhoneCall? {
    // Without the call payload there is no action; the phone value is copied as it is.
    val phoneButton = actionDto.call ?: return null
    return ActionPhoneCall(phone = phoneButton.phone)
  }

  fun createPerformClick(actionDto: BaseLinkButtonActionDto): ActionPerformClick? {
    // Null when the DTO has no click action; otherwise that object is passed through whole.
    val promoButton = actionDto.clickAction ?: return null
    return ActionPerformClick(promoButton)
  }

  fun createSendMarketMessage(actionDto: BaseLinkButtonActionDto): ActionSendMarketMessage? {
    // Null without the market write payload; groupId is taken from the owner id's wrapped value.
    val writeButton = actionDto.marketWrite ?: return null
    return ActionSendMarketMessage(
      groupId = writeButton.ownerId.value,
      message = writeButton.message
    )
  }

  fun createOpenBirthdayModal(): ActionOpenBirthdayModal {
    return ActionOpenBirthdayModal()
  }

  fun createShareUrl(actionDto: BaseLinkButtonActionDto): ActionShareUrl? {
    val url = actionDto.url ?: return null
    // True only when shareOptions exists and its flag is true; a missing object or flag gives
    // false.
    val isIncludeSignature = actionDto.shareOptions?.isDirectMessageActionDisabled == true
    return ActionShareUrl(url = url, isDirectMessageActionDisabled = isIncludeSignature)
  }

  /**
   * A null target, or a value not listed here, maps to Target.none.
   */
  fun toTarget(actionDto: BaseLinkButtonActionDto): ActionOpenUrl.Target {
    return when (actionDto.target) {
      BaseOwnerButtonActionTargetDto.INTERNAL -> ActionOpenUrl.Target.internal
      BaseOwnerButtonActionTargetDto.EXTERNAL -> ActionOpenUrl.Target.external
      BaseOwnerButtonActionTargetDto.AUTHORIZE -> ActionOpenUrl.Target.authorize
      else -> ActionOpenUrl.Target.none
    }
  }
}
