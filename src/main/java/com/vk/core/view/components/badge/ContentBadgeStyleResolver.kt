package com.vk.core.view.components.badge

import android.view.ViewOutlineProvider
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import app.source.ColorSource
import com.vk.core.util.Screen
import com.vk.core.view.components.badge.VkContentBadge.Appearance.Design
import com.vk.core.view.components.badge.VkContentBadge.Appearance.Tints
import com.vk.core.view.components.badge.VkContentBadge.Mode
import com.vk.core.view.components.badge.VkContentBadge.Size
import app.dimens.Dimens
import app.text3.PaddingValues
import geometry.RoundedOutline
import resources.TextStyles
import resources.ThemeAttrs
import shapes.OutlineProviders

/**
 * Resolver for content badge style based on appearance, mode, size and shape.
 *
 * This object provides utilities to determine visual properties of content badges
 * based on the current appearance, size, and shape.
 */
internal object ContentBadgeStyleResolver {

	// ============================================================
	// Outline Styles (created once for reuse)
	// ============================================================

	val smallStyle: RoundedOutline = RoundedOutline(Dimens.smallRadius())
	/**
	 * All three outline styles use the same outlineRadius, so outlined badges have identical
	 * corners at every size; only the plain styles change radius with size.
	 */
	val smallOutlineStyle: RoundedOutline = RoundedOutline(Dimens.outlineRadius())
	val mediumStyle: RoundedOutline = RoundedOutline(Dimens.mediumRadius())
	val mediumOutlineStyle: RoundedOutline = RoundedOutline(Dimens.outlineRadius())
	val largeStyle: RoundedOutline = RoundedOutline(Dimens.largeRadius())
	val largeOutlineStyle: RoundedOutline = RoundedOutline(Dimens.outlineRadius())

	/**
	 * Get theme color attribute for background based on design and mode.
	 */
	@AttrRes
	fun getBackgroundColor(design: Design, mode: Mode): Int {
		return when (design) {
			Design.Negative -> when (mode) {
				Mode.Primary -> ThemeAttrs.negative
				Mode.Secondary -> ThemeAttrs.negativeSecondaryBackground
				// In outline mode every design except Overlay shares one outlineBackground; the
				// design's own colour moves to the border through getOutlineColor.
				Mode.Outline -> ThemeAttrs.outlineBackground
			}
			Design.Positive -> when (mode) {
				Mode.Primary -> ThemeAttrs.positive
				Mode.Secondary -> ThemeAttrs.positiveSecondaryBackground
				Mode.Outline -> ThemeAttrs.outlineBackground
			}
			Design.Neutral -> when (mode) {
				Mode.Primary -> ThemeAttrs.neutral
				Mode.Secondary -> ThemeAttrs.secondaryBackground
				Mode.Outline -> ThemeAttrs.outlineBackground
			}
			Design.Accent -> when (mode) {
				Mode.Primary -> ThemeAttrs.accentBackground
				Mode.Secondary -> ThemeAttrs.secondaryBackground
				Mode.Outline -> ThemeAttrs.outlineBackground
			}
			Design.Overlay -> when (mode) {
				Mode.Primary -> ThemeAttrs.overlayBackground
				Mode.Secondary -> ThemeAttrs.overlaySecondaryBackground
				// Overlay is the reverse case: in outline mode it keeps overlayBackground as its
				// fill and gets outlineBackground as its border.
				Mode.Outline -> ThemeAttrs.overlayBackground
			}
		}
	}

	/**
	 * Get primary icon tint color source from the appearance tints.
	 */
	fun getPrimaryTint(appearance: Tints, mode: Mode): ColorSource {
		return appearance.primary()
	}

	/**
	 * Get outline icon tint color source from the appearance tints; only in outline mode.
	 */
	fun getOutlineTint(appearance: Tints, mode: Mode): ColorSource? {
		// Only Mode.Outline gets an outline tint; Primary and Secondary always return null.
		return when (mode) {
			Mode.Outline -> appearance.outline()
			else -> null
		}
	}

	/**
	 * Get outline color (Int) based on design and mode.
	 */
	@AttrRes
	fun getOutlineColor(design: Design, mode: Mode): Int? {
		// Returns null for Primary and Secondary, so callers must handle a missing border colour
		// outside outline mode.
		return when (mode) {
			Mode.Outline -> when (design) {
				Design.Negative -> ThemeAttrs.negative
				Design.Positive -> ThemeAttrs.positive
				Design.Neutral -> ThemeAttrs.neutral
				Design.Accent -> ThemeAttrs.accentOutline
				Design.Overlay -> ThemeAttrs.outlineBackground
			}
			else -> null
		}
	}

	/**
	 * Get secondary icon tint color source from the appearance tints.
	 */
	fun getSecondaryTint(appearance: Tints, mode: Mode): ColorSource {
		return appearance.secondary()
	}

	/**
	 * Get text color (Int) based on design and mode.
	 */
	@AttrRes
	fun getTextColor(design: Design, mode: Mode): Int {
		return when (design) {
			Design.Negative -> when (mode) {
				// Primary mode puts contrastText on the filled background for every design, and
				// Overlay uses contrastText in all three modes.
				Mode.Primary -> ThemeAttrs.contrastText
				Mode.Secondary -> ThemeAttrs.negative
				Mode.Outline -> ThemeAttrs.negative
			}
			Design.Positive -> when (mode) {
				Mode.Primary -> ThemeAttrs.contrastText
				Mode.Secondary -> ThemeAttrs.positive
				Mode.Outline -> ThemeAttrs.positive
			}
			Design.Neutral -> when (mode) {
				Mode.Primary -> ThemeAttrs.contrastText
				Mode.Secondary -> ThemeAttrs.neutralSecondaryText
				Mode.Outline -> ThemeAttrs.neutralOutlineText
			}
			Design.Accent -> when (mode) {
				Mode.Primary -> ThemeAttrs.contrastText
				Mode.Secondary -> ThemeAttrs.accentText
				Mode.Outline -> ThemeAttrs.accentText
			}
			Design.Overlay -> when (mode) {
				Mode.Primary -> ThemeAttrs.contrastText
				Mode.Secondary -> ThemeAttrs.contrastText
				Mode.Outline -> ThemeAttrs.contrastText
			}
		}
	}

	/**
	 * Get padding for the badge based on size, round shape and outline state.
	 */
	fun getPadding(size: Size, isRound: Boolean, hasOutline: Boolean): PaddingValues {
		return when (size) {
			Size.Small -> when {
				// A round badge gets one uniform padding. Other shapes pair the size's radius,
				// truncated toward zero by toInt, with a small fixed dp value.
				isRound -> PaddingValues(Screen.dp(1))
				hasOutline -> PaddingValues(Dimens.smallRadius().toInt(), Screen.dp(1))
				else -> PaddingValues(Dimens.smallRadius().toInt(), Screen.dp(1))
			}
			Size.Medium -> when {
				isRound -> PaddingValues(Dimens.smallRadius().toInt())
				// For every size, hasOutline gives the same padding as the plain case. The flag
				// changes only the outline provider and the corner radius.
				hasOutline -> PaddingValues(Dimens.mediumRadius().toInt(), Screen.dp(3))
				else -> PaddingValues(Dimens.mediumRadius().toInt(), Screen.dp(3))
			}
			Size.Large -> when {
				isRound -> PaddingValues(Dimens.smallRadius().toInt())
				hasOutline -> PaddingValues(Dimens.mediumRadius().toInt())
				else -> PaddingValues(Dimens.mediumRadius().toInt())
			}
		}
	}

	/**
	 * Get icon size based on badge size.
	 */
	fun getIconSize(size: Size): Int {
		return when (size) {
			// Small and Medium share a 16dp icon, so a Small icon is as tall as the whole 16dp
			// Small badge.
			Size.Small -> Screen.dp(16)
			Size.Medium -> Screen.dp(16)
			Size.Large -> Screen.dp(20)
		}
	}

	/**
	 * Get spacing between icon and text based on badge size.
	 */
	fun getSpacing(size: Size): Int {
		return when (size) {
			Size.Small -> Screen.dp(4)
			Size.Medium -> Screen.dp(4)
			Size.Large -> Screen.dp(4)
		}
	}

	/**
	 * Get badge height based on badge size.
	 */
	fun getHeight(size: Size): Int {
		return when (size) {
			Size.Small -> Screen.dp(16)
			Size.Medium -> Screen.dp(20)
			Size.Large -> Screen.dp(28)
		}
	}

	/**
	 * Get outline provider based on size, round shape and outline state.
	 *
	 * @param size Badge size
	 * @param isRound Whether the badge is fully round
	 * @param hasOutline Whether the badge has an outline (affects border radius)
	 * @return Outline provider for the badge
	 */
	fun getOutlineProvider(
		size: Size,
		isRound: Boolean,
		hasOutline: Boolean
	): ViewOutlineProvider {
		return when (size) {
			Size.Small -> when {
				// isRound is checked before hasOutline, so a round outlined badge gets the round
				// shape. Round and outline shapes go through OutlineProviders.wrap, while the
				// plain RoundedOutline is returned as the provider directly.
				isRound -> OutlineProviders.wrap(OutlineProviders.round())
				hasOutline -> OutlineProviders.wrap(smallOutlineStyle)
				else -> smallStyle
			}
			Size.Medium -> when {
				isRound -> OutlineProviders.wrap(OutlineProviders.round())
				hasOutline -> OutlineProviders.wrap(mediumOutlineStyle)
				else -> mediumStyle
			}
			Size.Large -> when {
				isRound -> OutlineProviders.wrap(OutlineProviders.round())
				hasOutline -> OutlineProviders.wrap(largeOutlineStyle)
				else -> largeStyle
			}
		}
	}

	/**
	 * Get corner radius based on size, round shape and outline state.
	 *
	 * @param size Badge size
	 * @param isRound Whether the badge is fully round
	 * @param hasOutline Whether the badge has an outline (affects border radius)
	 */
	fun getCornerRadius(size: Size, isRound: Boolean, hasOutline: Boolean): Float {
		return when (size) {
			Size.Small -> when {
				// 50dp is more than half the tallest badge (28dp / 2 = 14dp), so this radius
				// covers every size. hasOutline is ignored once isRound is set.
				isRound -> Screen.dpFloat(50f)
				hasOutline -> Dimens.outlineRadius()
				else -> Dimens.smallRadius()
			}
			Size.Medium -> when {
				isRound -> Screen.dpFloat(50f)
				hasOutline -> Dimens.outlineRadius()
				else -> Dimens.mediumRadius()
			}
			Size.Large -> when {
				isRound -> Screen.dpFloat(50f)
				hasOutline -> Dimens.outlineRadius()
				else -> Dimens.largeRadius()
			}
		}
	}

	/**
	 * Get outline insets based on size.
	 */
	fun getInsets(size: Size): PaddingValues {
		return when (size) {
			Size.Small -> PaddingValues()
			Size.Medium -> PaddingValues()
			// Only Large gets an inset, 2dp on each side; Small and Medium get an empty
			// PaddingValues.
			Size.Large -> PaddingValues(Screen.dp(2))
		}
	}

	/**
	 * Get text style based on size from TextStyles.
	 */
	@StyleRes
	fun getTextStyle(size: Size): Int {
		return when (size) {
			Size.Small -> TextStyles.small
			Size.Medium -> TextStyles.small
			Size.Large -> TextStyles.large
		}
	}
}
