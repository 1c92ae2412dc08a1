/*
 * Draws an onboarding banner: a card with a highlighted title, a button and a dismiss icon, plus a
 * graffiti icon drawn just to the right of the button. A multi-content Layout composes three
 * slots: a second copy of the button that is measured only for its size, the card body, and the
 * graffiti. The graffiti's offset is computed from that measured button, so the card's padding and
 * the button's position must stay in step with the measure policy. A Shown event is tracked on the
 * first draw, and the click and dismiss callbacks are wrapped so they also report stat events.
 */
package com.vk.design.onboarding.components.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.PainterIconButton
import com.vk.core.compose.component.VkText
import com.vk.core.compose.component.defaults.VkBannerDefaults
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applySemantics
import com.vk.core.compose.theme.VkTheme
import com.vk.onboarding.components.VkOnboarding
import com.vk.onboarding.components.VkOnboarding.HighlighterMarkerType
import com.vk.onboarding.components.VkOnboarding.TintColor
import com.vk.onboarding.components.compose.VkOnboardingHighlighter
import app.config.Dimens
import icons.GeneratedIcons
import onboarding.components.HighlightedTextInfo
import onboarding.components.OnboardingButton
import onboarding.R
import onboarding.tintOf
import stat.StatDelegate
import stat.StatEvents
import kotlin.math.roundToInt

/**
 * компонент онбординг-баннера
 * @param title текст сообщения для заголовка
 * @param button описатель кнопки под заголовком
 * @param graffiti иконка сбоку от кнопки
 * @param color цвет маркера заголовка и граффити
 * @param highlighterMarkerType тип маркера
 * @param onClick реакция на нажатие всего сообщения
 * @param onDismiss реакция на нажатие на кнопку закрытия
 * @param bottomPadding отступ под баннером
 */
@Composable
fun VkOnboardingBanner(
    title: String,
    button: OnboardingButton,
    modifier: Modifier = Modifier,
    graffiti: VkOnboarding.Graffiti = VkOnboarding.Graffiti.SpringArrow,
    color: TintColor = TintColor.Lime,
    highlighterMarkerType: HighlighterMarkerType = HighlighterMarkerType.Type4,
    onClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    dismissSemanticsConfiguration: SemanticsConfiguration? = null,
    bottomPadding: Dp = 24.dp,
    statDelegate: StatDelegate? = null,
) {
    // the first draw of the banner is reported as a show event
    val onDraw = remember<ContentDrawScope.() -> Unit>(statDelegate) {
        // The flag lives inside the remembered closure, so Shown fires once per statDelegate
        // instance; a new delegate builds a new closure with the flag reset, and leaving
        // composition also resets it.
        var shown = false
        val draw: ContentDrawScope.() -> Unit = {
            drawContent()
            if (!shown) {
                shown = true
                // With a null delegate nothing is tracked, but the flag is still set.
                statDelegate?.track(StatEvents.Shown)
            }
        }
        draw
    }
    // Keyed only on bottomPadding, since that is the one parameter the policy captures; the Dimens
    // values are converted through the measure scope's density on each pass.
    val measurePolicy = remember(bottomPadding) {
        MultiContentMeasurePolicy { measurables, constraints ->
            val buttonMeasurables = measurables[0]
            val mainBannerMeasurables = measurables[1]
            val graffitiMeasurables = measurables[2]
            // the button is only measured to find the graffiti position, it is not placed
            val buttonPlaceable = buttonMeasurables.first().measure(constraints)
            val mainBannerPlaceable = mainBannerMeasurables.first().measure(constraints)
            val graffitiPlaceable = graffitiMeasurables.first().measure(constraints)
            // Aligns the graffiti's top with the button's top, offset to its right. This holds
            // when the button sits at the bottom-left inside the padded card, that is, when the
            // column is the row's tallest child. For example, with 16px padding, a 100x40 button,
            // 8px spacing and a 200px card: x = 16 + 100 + 8 = 124, y = 200 - 16 - 40 = 144.
            val graffitiPosition = IntOffset(
                (Dimens.bannerPadding.toPx() + buttonPlaceable.width + Dimens.graffitiSpacing.toPx()).roundToInt(),
                (mainBannerPlaceable.height - Dimens.bannerPadding.toPx() - buttonPlaceable.height).roundToInt(),
            )

            // The size comes from the card alone, plus bottomPadding; the graffiti does not affect
            // it and may draw past the card's edges.
            layout(
                width = mainBannerPlaceable.width,
                height = mainBannerPlaceable.height + bottomPadding.roundToPx(),
            ) {
                // The button slot is never placed, so this copy is composed and measured but not
                // drawn.
                mainBannerPlaceable.place(x = 0, y = 0)
                graffitiPlaceable.place(graffitiPosition)
            }
        }
    }

    Layout(
        contents = listOf(
            {
                // It must get the same arguments as the button inside BannerBody, or the measured
                // size will not match the visible one.
                button.render(Modifier, statDelegate)
            },
            {
                BannerBody(
                    title = title,
                    button = button,
                    color = color,
                    highlighterMarkerType = highlighterMarkerType,
                    statDelegate = statDelegate,
                    onClick = remember(statDelegate, onClick) {
                        // Yields null when no callback is given, so the body gets no clickable
                        // modifier.
                        onClick?.let { click ->
                            {
                                // Each event is tracked before the caller's callback runs. A
                                // wrapper exists only for a non-null callback, so without one the
                                // body is not clickable and the dismiss button is disabled.
                                statDelegate?.track(StatEvents.Clicked)
                                click()
                            }
                        }
                    },
                    onDismiss = remember(statDelegate, onDismiss) {
                        // The wrapper is rebuilt whenever the delegate or the callback instance
                        // changes, so a new lambda on each recomposition means a new wrapper each
                        // time.
                        onDismiss?.let { dismiss ->
                            {
                                statDelegate?.track(StatEvents.Dismissed)
                                dismiss()
                            }
                        }
                    },
                    dismissSemanticsConfiguration = dismissSemanticsConfiguration,
                )
            },
            {
                Graffiti(
                    graffiti = graffiti,
                    color = color,
                )
            },
        ),
        modifier = modifier.drawWithContent(onDraw),
        measurePolicy = measurePolicy,
    )
}

/**
 * Renders the card itself: a title column with the visible button, and a dismiss icon at the top
 * end. Clicks on the card and on the dismiss icon go to the wrappers passed in.
 */
@Composable
private fun BannerBody(
    title: String,
    button: OnboardingButton,
    color: TintColor,
    highlighterMarkerType: HighlighterMarkerType,
    statDelegate: StatDelegate?,
    onClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    dismissSemanticsConfiguration: SemanticsConfiguration? = null,
) {
    // Splits the title into display text and a highlight range, recomputed only when the title
    // changes.
    val highlightedTextInfo = remember(title) { HighlightedTextInfo.from(title) }
    // Clip comes before background so the fill follows the banner shape; the border uses the same
    // shape.
    val bannerModifier = Modifier
        .clip(VkBannerDefaults.shape)
        .background(color = VkTheme.colors.background.secondary)
        .border(BorderStroke(0.33.dp, VkTheme.colors.separator.primary), VkBannerDefaults.shape)
        .let { modifier ->
            if (onClick != null) {
                // Added before the padding, so the ripple covers the whole card and is bounded by
                // the clip.
                modifier.then(
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(),
                        enabled = true,
                        role = Role.Button,
                        onClick = onClick,
                    )
                )
            } else {
                modifier
            }
        }

    Row(
        modifier = bannerModifier
            .padding(Dimens.bannerPadding),
        horizontalArrangement = Arrangement.spacedBy(Dimens.bannerPadding),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the column whatever width is left after the dismiss icon and the
        // spacing.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Dimens.bannerContentSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // The text's layout result is passed back through onTextLayout, so the highlighter can
            // position its marker over the range within cleanText.
            VkOnboardingHighlighter(
                highlightRange = highlightedTextInfo.highlightRange,
                highlighterMarkerType = highlighterMarkerType,
                tintColor = color,
            ) { onTextLayout ->
                VkText(
                    text = highlightedTextInfo.cleanText,
                    color = VkTheme.colors.text.primary,
                    onTextLayout = onTextLayout,
                    style = VkTheme.typography.title
                )
            }

            // This is the button instance that is actually shown and receives input.
            button.render(Modifier, statDelegate)
        }

        // A null onDismiss gives a no-op handler and a disabled icon.
        PainterIconButton(
            onClick = onDismiss ?: {},
            painter = GeneratedIcons.cancel24(),
            contentDescription = stringResource(R.string.onboarding_banner_close),
            modifier = Modifier
                .applySemantics(dismissSemanticsConfiguration)
                .align(Alignment.Top),
            size = VkBannerDefaults.dismissIconSize,
            tint = VkTheme.colors.icon.secondary,
            enabled = onDismiss != null,
        )
    }
}

/**
 * Draws the chosen graffiti as an icon tinted with the same color as the title marker.
 */
@Composable
private fun Graffiti(
    graffiti: VkOnboarding.Graffiti,
    color: TintColor,
) {
    // As an expression, this when must cover every Graffiti value, so adding a value requires a
    // branch here.
    val painter = when (graffiti) {
        VkOnboarding.Graffiti.SpringArrow -> GeneratedIcons.onboardingGraffitiArrow1()
        VkOnboarding.Graffiti.CurveArrow -> GeneratedIcons.onboardingGraffitiArrow2()
        VkOnboarding.Graffiti.Shake -> GeneratedIcons.onboardingGraffitiShake()
        VkOnboarding.Graffiti.Kitten -> GeneratedIcons.onboardingGraffitiKitten()
    }

    // A null contentDescription keeps this decorative icon out of accessibility descriptions.
    Icon(
        painter = painter,
        contentDescription = null,
        tint = color.tintOf(),
    )
}
