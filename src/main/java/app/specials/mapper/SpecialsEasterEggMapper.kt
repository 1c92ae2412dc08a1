/*
 * Converts the easter-egg API response DTOs into the app's EasterEgg domain model. mapEasterEggs
 * walks each response item and hands each nested part to a helper: the action to
 * mapLinkButtonAction, the icons to mapImage, the small and large assets to mapAnimation, and the
 * positions to mapPositions, which in turn calls mapAppearance and mapConstraints. The class keeps
 * no state, so its methods can be called in any order. A missing action, icon list or asset
 * becomes null, and a missing items list becomes an empty result.
 */
package app.specials.mapper

import eastereggs.EasterEgg
import eastereggs.EasterEggAnimation
import eastereggs.EasterEggAppearance
import eastereggs.EasterEggConstraint
import eastereggs.EasterEggPosition

import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.base.dto.BaseLinkButtonActionDto
import com.vk.api.generated.base.dto.BaseLinkButtonActionTypeDto
import com.vk.api.generated.specials.dto.SpecialsAnimationDto
import com.vk.api.generated.specials.dto.SpecialsEasterEggAppearanceDto
import com.vk.api.generated.specials.dto.SpecialsEasterEggConstraintDto
import com.vk.api.generated.specials.dto.SpecialsEasterEggPositionDto
import com.vk.api.generated.specials.dto.SpecialsGetEasterEggsResponseDto
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize
import com.vk.dto.common.actions.Action
import com.vk.dto.common.actions.ActionEnableTopNews
import com.vk.dto.common.actions.ActionOpenAdvUrl
import com.vk.dto.common.actions.ActionOpenBirthdayModal
import com.vk.dto.common.actions.ActionOpenUrl
import com.vk.dto.common.actions.ActionPhoneCall
import com.vk.dto.common.actions.ActionSendMarketMessage

class SpecialsEasterEggMapper {
    /**
     * Returns null for a null action and for any type not listed. It also returns null for the
     * URL, call and market types when a field they need is missing. The enable-top-newsfeed and
     * birthday-modal types need no extra data, so they always produce an action.
     */
    fun mapLinkButtonAction(
        action: BaseLinkButtonActionDto?
    ): Action? {
        if (action != null) {
            return when (action.type) {
                BaseLinkButtonActionTypeDto.ENABLE_TOP_NEWSFEED -> ActionEnableTopNews()
                BaseLinkButtonActionTypeDto.OPEN_URL -> {
                    // The target is matched by enum constant name. A missing target, or one whose
                    // name has no twin in ActionOpenUrl.Target, makes the whole action null even
                    // when the URL is present.
                    val target = ActionOpenUrl.Target.values().firstOrNull {
                        it.name == action.target?.name
                    }
                    val url = action.url
                    if (url != null && target != null) {
                        ActionOpenUrl(url, target)
                    } else {
                        null
                    }
                }

                BaseLinkButtonActionTypeDto.CALL -> {
                    val phone = action.call?.phone
                    if (phone != null) {
                        ActionPhoneCall(phone)
                    } else {
                        null
                    }
                }

                BaseLinkButtonActionTypeDto.MARKET_WRITE -> {
                    val ref = action.marketWrite?.targetId
                    if (ref != null) {
                        // Only the target id's value is carried over, and the second argument is
                        // always an empty string.
                        ActionSendMarketMessage(
                            ref.value,
                            ""
                        )
                    } else {
                        null
                    }
                }

                BaseLinkButtonActionTypeDto.GROUPS_ADVERTISEMENT -> {
                    // Uses the same name matching as OPEN_URL but builds an advertising URL
                    // action.
                    val target = ActionOpenUrl.Target.values().firstOrNull {
                        it.name == action.target?.name
                    }
                    val url = action.url
                    if (url != null && target != null) {
                        ActionOpenAdvUrl(url, target)
                    } else {
                        null
                    }
                }

                BaseLinkButtonActionTypeDto.OPEN_BIRTHDAY_MODAL -> {
                    ActionOpenBirthdayModal()
                }

                else -> null
            }
        }
        // Reached only when action is null, because every branch of the when returns.
        return null
    }

    fun mapAnimation(
        animation: SpecialsAnimationDto?
    ): EasterEggAnimation? {
        // Copies url, mimeType, width and height unchanged.
        return if (animation != null) {
            EasterEggAnimation(
                animation.url,
                animation.mimeType,
                animation.width,
                animation.height
            )
        } else {
            null
        }
    }

    fun mapEasterEggs(response: SpecialsGetEasterEggsResponseDto): List<EasterEgg> {
        // Item order is kept, and each item's positions are mapped in full through mapPositions.
        return response.items?.map {
            EasterEgg(
                it.id,
                it.title,
                it.description,
                mapLinkButtonAction(it.action),
                mapImage(it.icons),
                mapAnimation(it.assetSmall),
                mapAnimation(it.assetLarge),
                mapPositions(it.positions),
                it.packId,
                it.groupId
            )
        } ?: emptyList()
    }

    fun mapImage(list: List<BaseImageDto>?): Image? {
        // Each DTO image becomes one ImageSize, in the same order. A null list gives null, while
        // an empty list gives an Image with no sizes.
        return list?.let { Image(it.map { image -> ImageSize(image.url, image.width, image.height) }) }
    }

    fun mapPositions(positions: List<SpecialsEasterEggPositionDto>): List<EasterEggPosition> {
        // A missing priority becomes 0. For example, two positions with priorities null and 5 map
        // to 0 and 5.
        return positions.map {
            EasterEggPosition(
                it.module,
                mapAppearance(it.appearance),
                mapConstraints(it.conditions),
                it.priority ?: 0
            )
        }
    }

    fun mapAppearance(appearance: SpecialsEasterEggAppearanceDto): EasterEggAppearance {
        return EasterEggAppearance(
            appearance.position,
            appearance.scale,
            appearance.animationDelay,
            appearance.animationDuration,
            appearance.animation
        )
    }

    fun mapConstraints(constraints: List<SpecialsEasterEggConstraintDto>): List<EasterEggConstraint> {
        // The view and session counts are widened to Long, the type is stored by its value, and a
        // missing force flag becomes false.
        return constraints.map {
            EasterEggConstraint(
                it.type.value,
                it.view.toLong(),
                it.session.toLong(),
                it.force ?: false
            )
        }
    }
}
