/*
 * Hosts a Compose top bar inside a classic Android view. Callers set the properties, which are
 * backed by Compose state, and each write recomposes ThemedContent. ThemedContent converts this
 * view's own action, section, gravity and mode types into the arguments of the shared TopBar
 * composable. Each remember helper reads one property once and maps its variant to the matching
 * composable-side model. When left, right or the middle overlay is unset, the helper returns null
 * and that part of the bar is left out.
 */
package com.vk.core.view.components.topbar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.vk.core.compose.component.TopBar
import com.vk.core.compose.topbar.TopBar.Gravity as TopBarGravity
import com.vk.core.compose.topbar.TopBar.Mode as TopBarMode
import com.vk.core.compose.topbar.TopBarLeft
import com.vk.core.compose.topbar.TopBarRightContent
import com.vk.core.compose.topbar.TopBarRightContent.TopBarRightExtra.TopBarRightExtraIcon
import com.vk.core.compose.topbar.TopBarRightContent.TopBarRightMain
import com.vk.core.compose.topbar.TopBarSlot
import com.vk.core.compose.topbar.TopBarSlotBase
import com.vk.core.compose.topbar.TopMarker.TopMarkerBadge
import com.vk.core.compose.topbar.TopMarker.TopMarkerCounter
import com.vk.core.view.ThemedAbstractComposeView
import interop.asString
import interop.asStringOrEmpty
import source.toPainter

/**
 * JvmOverloads generates the constructor overloads, so the view can be inflated from XML with only
 * a context and attributes, or built in code.
 */
open class VkTransitionTopBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemedAbstractComposeView(context, attributeSet, defStyleAttr) {

    /**
     * This is snapshot state, so a write from outside, such as a scroll handler, recomposes the
     * bar. No range is enforced here; the value reaches TopBar unchanged.
     */
    open var transformFraction: Float by mutableStateOf(0f)

    /**
     * Maps one-to-one onto the composable's Regular or Overlay mode in ThemedContent, with Overlay
     * as the default.
     */
    open var initialMode: VkTopBar.Mode by mutableStateOf(VkTopBar.Mode.Overlay)

    /**
     * This is non-null, and its default Empty becomes the empty middle slot rather than no slot.
     */
    var middle: TopBarSection by mutableStateOf(TopBarSection.Empty)

    /**
     * Null passes no overlay slot at all, while Empty still passes the empty slot object.
     */
    var middleOverlay: TopBarSectionBase? by mutableStateOf(null)

    /**
     * Null leaves the left side without any action.
     */
    var left: TopBarAction? by mutableStateOf(null)

    /**
     * Null makes rememberRight return null, so TopBar gets no right content.
     */
    var right: TopBarRight? by mutableStateOf(null)

    var gravity: VkTopBar.Gravity by mutableStateOf(VkTopBar.Gravity.Center)

    @Composable
    override fun ThemedContent() {
        // transformFraction is wrapped in a remembered derivedStateOf. TopBar therefore receives
        // one State object that stays the same across recompositions but still follows later
        // writes. For example, setting 0.5f updates what that State yields without building a new
        // State.
        TopBar(
            modifier = Modifier.fillMaxWidth(),
            middle = rememberMiddle(),
            transformFraction = remember { derivedStateOf { transformFraction } },
            middleOverlay = rememberMiddleOverlay(),
            left = rememberLeft(),
            right = rememberRight(),
            gravity = when (gravity) {
                VkTopBar.Gravity.Top -> TopBarGravity.Top
                VkTopBar.Gravity.Center -> TopBarGravity.Center
            },
            mode = when (initialMode) {
                VkTopBar.Mode.Regular -> TopBarMode.Regular
                VkTopBar.Mode.Overlay -> TopBarMode.Overlay
            },
        )
    }

    @Composable
    fun rememberLeft(): TopBarLeft? {
        // Copying the mutable property into a local reads it once and lets Kotlin smart-cast it
        // for the branch arguments.
        return when (val leftLocal = left) {
            is TopBarAction.Back -> TopBarLeft.TopBarBack.create(
                leftLocal.iconDescription.asString(),
                leftLocal.onClick,
                leftLocal.semanticsConfiguration,
            )
            is TopBarAction.Cancel -> TopBarLeft.TopBarCancel.create(
                leftLocal.iconDescription.asString(),
                leftLocal.onClick,
                leftLocal.semanticsConfiguration,
            )
            is TopBarAction.Camera -> TopBarLeft.TopBarCamera.create(
                leftLocal.iconDescription.asString(),
                leftLocal.onClick,
                leftLocal.semanticsConfiguration,
            )
            // The avatar variant is not supported by this view
            is TopBarAction.Avatar -> throw NullPointerException()
            is TopBarAction.Icon -> TopBarLeft.TopBarIcon.create(
                icon = leftLocal.icon.toPainter(),
                contentDescription = leftLocal.iconDescription.asString(),
                semanticsConfiguration = leftLocal.semanticsConfiguration,
                onClick = leftLocal.onClick,
                topMarker = when (leftLocal.topMarker) {
                    // The marker None becomes a plain badge, Counter becomes a counter carrying
                    // its count, and a null marker shows nothing.
                    TopBarMarker.None -> TopMarkerBadge
                    is TopBarMarker.Counter -> TopMarkerCounter.create(leftLocal.topMarker.count)
                    null -> null
                },
            )
            null -> null
        }
    }

    @Composable
    fun rememberRight(): TopBarRightContent? {
        // An unset right side stops the method here, before any main, extra or secondExtra mapping
        // runs.
        val rightLocal = right ?: return null

        // Both extra slots keep only RightIcon items. Any other RightItem kind fails the safe cast
        // and leaves that slot null, just as a null item does.
        return TopBarRightContent.create(
            main = when (val main = rightLocal.main) {
                // The avatar variant is not supported by this view
                is TopBarRight.Slot.SlotAvatar -> throw NullPointerException()
                is TopBarRight.Slot.SlotButton -> TopBarRightMain.TopBarRightMainButton.create(
                    text = main.text.asStringOrEmpty(),
                    onClick = main.onClick,
                    semanticsConfiguration = main.semanticsConfiguration,
                    isEnabled = main.isEnabled,
                )
                is TopBarRight.Slot.SlotIcon -> TopBarRightMain.TopBarRightMainIcon.create(
                    icon = main.icon.toPainter(),
                    iconDescription = main.iconDescription.asString(),
                    onClick = main.onClick,
                    semanticsConfiguration = main.semanticsConfiguration,
                    topMarker = when (main.topMarker) {
                        // The right main icon uses the same marker mapping as the left icon.
                        TopBarMarker.None -> TopMarkerBadge
                        is TopBarMarker.Counter -> TopMarkerCounter.create(main.topMarker.count)
                        null -> null
                    },
                )
            },
            extra = rightLocal
                .extra
                ?.let { it as? TopBarRight.RightItem.RightIcon }
                ?.let {
                    TopBarRightExtraIcon.create(
                        icon = it.icon.toPainter(),
                        iconDescription = it.iconDescription.asString(),
                        onClick = it.onClick,
                        semanticsConfiguration = it.semanticsConfiguration,
                        topMarker = when (it.topMarker) {
                            // The extra icon uses the same marker mapping, so a Counter with count
                            // 3 becomes a counter marker of 3.
                            TopBarMarker.None -> TopMarkerBadge
                            is TopBarMarker.Counter -> TopMarkerCounter.create(it.topMarker.count)
                            null -> null
                        }
                    )
                },
            secondExtra = rightLocal
                .secondExtra
                ?.let { it as? TopBarRight.RightItem.RightIcon }
                ?.let {
                    // secondExtra is built exactly like extra, from its own item.
                    TopBarRightExtraIcon.create(
                        icon = it.icon.toPainter(),
                        iconDescription = it.iconDescription.asString(),
                        onClick = it.onClick,
                        semanticsConfiguration = it.semanticsConfiguration,
                        topMarker = when (it.topMarker) {
                            TopBarMarker.None -> TopMarkerBadge
                            is TopBarMarker.Counter -> TopMarkerCounter.create(it.topMarker.count)
                            null -> null
                        }
                    )
                },
        )
    }

    /**
     * Empty is the only middle variant this method turns into a slot.
     */
    @Composable
    fun rememberMiddle(): TopBarSlot {
        return when (val middleLocal = middle) {
            is TopBarSection.Empty -> TopBarSlot.TopBarMiddleEmpty.EMPTY
            // The text variant is not supported by this view
            is TopBarSection.Text -> throw NullPointerException()
            is TopBarSection.Cell -> when (middleLocal.left) {
                // The avatar cell is not supported by this view
                is TopBarSection.Cell.CellLeft.CellAvatar -> throw NullPointerException()
            }
        }
    }

    @Composable
    fun rememberMiddleOverlay(): TopBarSlotBase? {
        // The branches Empty, Text and null must cover every possible value for this when to
        // compile, so adding a TopBarSectionBase variant requires a new branch here.
        return when (middleOverlay) {
            TopBarSection.Empty -> TopBarSlot.TopBarMiddleEmpty.EMPTY
            // The text variant is not supported by this view
            is TopBarSection.Text -> throw NullPointerException()
            // An unset overlay passes null, so TopBar draws no middle overlay.
            null -> null
        }
    }
}
