/*
 * Turns a link-button action dto into one of the Action subtypes. map switches on the dto type and
 * hands the dto to a matching create method, and each create method reads only the dto fields its
 * action needs. Several create methods return null when a required field is missing, so map can
 * return null, while an unlisted or null type yields ActionEmpty instead. mapTarget translates the
 * target enum and is shared by the open-url and advert-url paths.
 */
package app.mappers

import com.vk.api.generated.base.dto.BaseLinkButtonActionDto
import com.vk.api.generated.base.dto.BaseLinkButtonActionTypeDto
import com.vk.api.generated.base.dto.BaseOwnerButtonActionTargetDto
import com.vk.dto.common.actions.Action
import com.vk.dto.common.actions.ActionCloseWebApp
import com.vk.dto.common.actions.ActionEmpty
import com.vk.dto.common.actions.ActionEnableTopNews
import com.vk.dto.common.actions.ActionHelpHint
import com.vk.dto.common.actions.ActionOpenAdvUrl
import com.vk.dto.common.actions.ActionOpenBirthdayModal
import com.vk.dto.common.actions.ActionOpenInternalVkUi
import com.vk.dto.common.actions.ActionOpenUrl
import com.vk.dto.common.actions.ActionOpenVkApp
import com.vk.dto.common.actions.ActionPerformActionWithUrl
import com.vk.dto.common.actions.ActionPerformClick
import com.vk.dto.common.actions.ActionPhoneCall
import com.vk.dto.common.actions.ActionSendMarketMessage
import com.vk.dto.common.actions.ActionShareUrl

class LinkButtonActionMapper {
    fun createOpenUrl(dto: BaseLinkButtonActionDto): ActionOpenUrl {
        val target = mapTarget(dto)
        return ActionOpenUrl(dto.url.orEmpty(), target)
    }

    /**
     * Unknown or null targets fall back to defaultTarget; for example AUTHORIZE maps to authorize,
     * and a null target maps to defaultTarget.
     */
    fun mapTarget(dto: BaseLinkButtonActionDto): ActionOpenUrl.Target = when(dto.target) {
        BaseOwnerButtonActionTargetDto.EXTERNAL -> ActionOpenUrl.Target.external
        BaseOwnerButtonActionTargetDto.INTERNAL -> ActionOpenUrl.Target.internal
        BaseOwnerButtonActionTargetDto.AUTHORIZE -> ActionOpenUrl.Target.authorize
        else -> ActionOpenUrl.Target.defaultTarget
    }

    /**
     * Unlike the internal-VkUi path, a missing url becomes an empty string rather than a null
     * result, and the target is passed as its raw value instead of going through mapTarget.
     */
    fun createOpenVkApp(dto: BaseLinkButtonActionDto): ActionOpenVkApp {
        val url = dto.url.orEmpty()
        return ActionOpenVkApp(dto.target?.value, 0L, url, null)
    }

    /**
     * Both a missing and an empty url return null, so an ActionOpenInternalVkUi is never built
     * with an empty url.
     */
    fun createInternalVkUi(dto: BaseLinkButtonActionDto): ActionOpenInternalVkUi? {
        val url = dto.url ?: return null
        if (url.isEmpty()) {
            return null
        }

        return ActionOpenInternalVkUi(url)
    }

    fun createAdvUrl(dto: BaseLinkButtonActionDto): ActionOpenAdvUrl? {
        val url = dto.url ?: return null
        if (url.isEmpty()) {
            return null
        }

        // A usable url is not enough: a null target also returns null here, even though mapTarget
        // would otherwise supply defaultTarget.
        dto.target ?: return null
        val target = mapTarget(dto)
        return ActionOpenAdvUrl(url, target)
    }

    fun createEnableTopNews() = ActionEnableTopNews()

    fun createPhoneCall(dto: BaseLinkButtonActionDto): ActionPhoneCall? {
        // Only the call block's phone number is kept; without a call block there is no action.
        val phone = dto.call ?: return null
        return ActionPhoneCall(phone.phoneNumber)
    }

    fun createSendMarketMessage(dto: BaseLinkButtonActionDto): ActionSendMarketMessage? {
        // The owner id is unwrapped to its raw value; a missing marketWrite block yields null.
        val phone = dto.marketWrite ?: return null
        return ActionSendMarketMessage(
            phone.ownerId.value,
            phone.message
        )
    }

    fun createHelpHint(dto: BaseLinkButtonActionDto): ActionHelpHint? {
        return null
    }

    fun createPerformClick(dto: BaseLinkButtonActionDto): ActionPerformClick? {
        val url = dto.clickAction ?: return null
        return ActionPerformClick(url)
    }

    fun createBirthdayModal(): ActionOpenBirthdayModal {
        return ActionOpenBirthdayModal()
    }

    fun createShareUrl(dto: BaseLinkButtonActionDto): ActionShareUrl? {
        // Only a null url cancels the share; an empty url still builds an ActionShareUrl.
        val url = dto.url ?: return null
        // Direct messages are disabled only when shareOptions exists and its isEnabled is false.
        val options = dto.shareOptions
        return ActionShareUrl(url, options?.isEnabled == false)
    }

    fun createCloseWebApp(): ActionCloseWebApp {
        return ActionCloseWebApp()
    }

    /**
     * A null url becomes an empty string; the inner PerformActionWithUrl is null when the dto has
     * no performActionWithUrl block, and its action is null when performAction is missing.
     */
    fun createPerformActionWithUrl(dto: BaseLinkButtonActionDto): ActionPerformActionWithUrl {
        val uid = dto.url.orEmpty()
        val action = dto.performActionWithUrl?.let {
            val action = it.performAction?.value
            ActionPerformActionWithUrl.PerformActionWithUrl(action)
        }
        return ActionPerformActionWithUrl(uid, action)
    }

    /**
     * OPEN_VKAPP and OPEN_GAME both build an ActionOpenVkApp; types not listed here, and a null
     * type, reach the else branch and give ActionEmpty rather than null.
     */
    fun map(dto: BaseLinkButtonActionDto): Action? = when(dto.type) {
        BaseLinkButtonActionTypeDto.OPEN_URL -> createOpenUrl(dto)
        BaseLinkButtonActionTypeDto.HELP_HINT -> createHelpHint(dto)
        BaseLinkButtonActionTypeDto.OPEN_VKAPP, BaseLinkButtonActionTypeDto.OPEN_GAME -> createOpenVkApp(dto)
        BaseLinkButtonActionTypeDto.OPEN_INTERNAL_VKUI -> createInternalVkUi(dto)
        BaseLinkButtonActionTypeDto.GROUPS_ADVERTISEMENT -> createAdvUrl(dto)
        BaseLinkButtonActionTypeDto.ENABLE_TOP_NEWSFEED -> createEnableTopNews()
        BaseLinkButtonActionTypeDto.CALL -> createPhoneCall(dto)
        BaseLinkButtonActionTypeDto.MARKET_WRITE -> createSendMarketMessage(dto)
        BaseLinkButtonActionTypeDto.SPECIALS_PERFORM_ACTION -> createPerformClick(dto)
        BaseLinkButtonActionTypeDto.OPEN_BIRTHDAY_MODAL -> createBirthdayModal()
        BaseLinkButtonActionTypeDto.SHARE -> createShareUrl(dto)
        BaseLinkButtonActionTypeDto.CLOSE_WEB_APP -> createCloseWebApp()
        BaseLinkButtonActionTypeDto.PERFORM_ACTION_WITH_URL -> createPerformActionWithUrl(dto)
        else -> ActionEmpty()
    }
}
