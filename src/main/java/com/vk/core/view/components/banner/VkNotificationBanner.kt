/*
 * Hosts a Compose notification banner inside an Android View built on ThemedAbstractComposeView.
 * Each public property is backed by its own Compose state holder, and ThemedContent reads all of
 * them, so assigning any property recomposes the banner with the new value. During composition the
 * build helpers translate the view-level appearance, left, right and middle descriptions into the
 * Compose component's types, resolving texts, tints and painters there. Properties can be set in
 * any order: unset slots stay null and appearance starts as Neutral.
 */
package com.vk.core.view.components.banner

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import banner.Notification
import banner.NotificationLeft
import banner.NotificationMiddle
import banner.NotificationRight
import com.vk.core.compose.component.banner.Banner
import com.vk.core.compose.component.semantics.semantics
import com.vk.core.tool.view.ThemedAbstractComposeView
import configuration.SemanticsConfigurationValue
import resources.resolve
import resources.resolveBackground
import resources.resolveTint

open class VkNotificationBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemedAbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Neutral is the appearance shown until the appearance property is assigned.
     */
    private val appearanceState = mutableStateOf<VkBanner.Notification.Appearance>(
        VkBanner.Notification.Appearance.Neutral
    )

    /**
     * Every slot starts as null, and buildLeft, buildRight and buildMiddle handle null when it is
     * read.
     */
    private val leftState = mutableStateOf<VkBannerLeft?>(null)
    private val rightState = mutableStateOf<VkBanner.Right?>(null)
    private val middleState = mutableStateOf<VkBanner.Middle?>(null)
    private val onClickState = mutableStateOf<(() -> Unit)?>(null)
    private val semanticsConfigurationState = mutableStateOf<SemanticsConfigurationValue?>(null)

    var appearance: VkBanner.Notification.Appearance
        get() = appearanceState.value
        set(value) {
            appearanceState.value = value
        }

    var left: VkBannerLeft?
        get() = leftState.value
        set(value) {
            leftState.value = value
        }

    var right: VkBanner.Right?
        get() = rightState.value
        set(value) {
            rightState.value = value
        }

    var middle: VkBanner.Middle?
        get() = middleState.value
        set(value) {
            middleState.value = value
        }

    var onClick: (() -> Unit)?
        get() = onClickState.value
        set(value) {
            onClickState.value = value
        }

    var semanticsConfiguration: SemanticsConfigurationValue?
        get() = semanticsConfigurationState.value
        set(value) {
            semanticsConfigurationState.value = value
        }

    /**
     * Reading the state-backed properties here makes Compose track them, which is why a plain
     * property assignment is enough to refresh the banner.
     */
    @Composable
    override fun ThemedContent() {
        Notification(
            modifier = Modifier.semantics(semanticsConfiguration),
            appearance = when (appearance) {
                VkBanner.Notification.Appearance.Neutral -> Banner.Notification.Appearance.Neutral
                VkBanner.Notification.Appearance.Warning -> Banner.Notification.Appearance.Warning
                VkBanner.Notification.Appearance.Negative -> Banner.Notification.Appearance.Negative
                VkBanner.Notification.Appearance.Positive -> Banner.Notification.Appearance.Positive
            },
            left = buildLeft(),
            right = buildRight(),
            middle = buildMiddle(),
            onClick = onClick
        )
    }

    @Composable
    private fun buildLeft(): NotificationLeft.Image? {
        // The property is copied into a local so the smart cast to Image is possible. Only the
        // Image variant yields a left slot, and any other variant or null yields none.
        return when (val left = left) {
            is VkBannerLeft.Image -> NotificationLeft.Image.create(
                icon = left.icon.painter(),
                iconColor = left.tint.resolveTint(),
                backgroundColor = left.backgroundTint.resolveBackground(),
                contentDescription = left.text.resolve(),
                semanticsConfiguration = left.semanticsConfiguration
            )
            else -> null
        }
    }

    @Composable
    private fun buildRight(): NotificationRight? {
        // Button and Link map to their Compose counterparts with the same click handler and
        // resolved title; anything else, including null, leaves the right slot empty.
        return when (val right = right) {
            is VkBanner.Right.Button -> NotificationRight.Button.create(
                onClick = right.onClick,
                title = right.text.resolve(),
                semanticsConfiguration = right.semanticsConfiguration
            )
            is VkBanner.Right.Link -> NotificationRight.Link.create(
                onClick = right.onClick,
                title = right.text.resolve(),
                semanticsConfiguration = right.semanticsConfiguration
            )
            else -> null
        }
    }

    @Composable
    private fun buildMiddle(): NotificationMiddle {
        // A NotificationMiddle is built even when middle is null. In that case resolve() and
        // create() receive null receivers, so what appears comes from how those extensions handle
        // null.
        return NotificationMiddle.create(
            title = middle?.title.resolve(),
            description = middle?.description.resolve(),
            icon = middle?.icon.create(),
            semanticsConfiguration = middle?.semanticsConfiguration,
            mainTextButton = buildMiddleButton(middle?.mainButton),
            descriptionTextButton = buildMiddleButton(middle?.descriptionButton)
        )
    }

    // Middle buttons are not rendered; every variant maps to null.
    @Composable
    private fun buildMiddleButton(button: VkBanner.MiddleButton?): NotificationMiddle.Button? {
        return when (button) {
            else -> null
        }
    }
}
