/*
 * Composes one page of the clip player inside a ConstraintLayoutScope. The page holds a back
 * button, the player area with its focus border and page navigation, clip-to-video controls once
 * the clip has ended in an available mode, a collapse button while the text is expanded, and the
 * clip info controls. Each callback or constraint object is taken from it.O() and rebuilt only
 * when the values it captured change, so the same instances carry over between calls. One of three
 * focus requesters is chosen as the focus target for the info controls and for the final focus
 * request. The scope's helper hash is read before and after the content so that onHelpersChanged
 * fires only when it moved.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.g0_2
import androidx.compose.foundation.interaction.k_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.q0_2
import androidx.compose.foundation.p_2
import androidx.compose.runtime.c4_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.l1_2
import androidx.compose.runtime.l3_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.n1_2
import androidx.compose.runtime.o0_2
import androidx.compose.runtime.y3_2
import androidx.compose.ui.focus.c0_2
import androidx.compose.ui.focus.e0_2
import androidx.compose.ui.focus.x_2
import androidx.compose.ui.graphics.x1_2
import androidx.compose.ui.m_2
import androidx.compose.ui.platform.v3_2
import androidx.constraintlayout.compose.ConstraintLayoutScope
import backbutton.BackButton
import clip.ClipItem
import clip.ClipTextState
import clip.ClipToVideoMode
import clip.ClipUpdatableInfo
import com.vk.tv.presentation.common.compose.delayedClickable
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import v1.h_2

/**
 * Holds every input of the page as constructor state and serves as the two-argument content block.
 * All the work happens in constraintContent, which invoke calls with the same composer and flags.
 */
@Suppress("LongMethod", "LongParameterList", "CyclomaticComplexMethod", "UNCHECKED_CAST")
class PlayerPageContent(
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onHelpersChanged: () -> Unit,
    private val isClipEnded: Boolean,
    private val isBorderFocused: n1_2<Boolean>,
    private val view: TvClipPlayerView,
    private val listFocusIndex: l1_2,
    private val maxPageIndex: Int,
    private val isScrolling: n1_2<Boolean>,
    private val borderFocusRequester: c0_2,
    private val textState: ClipTextState,
    private val clipToVideoMode: ClipToVideoMode,
    private val onAction: (Action) -> Unit,
    private val item: ClipItem,
    private val itemIndex: Int,
    private val launchKey: Long,
    private val clipUpdatableInfo: ClipUpdatableInfo,
    private val newProfile: y3_2<ProfileInfo?>,
) : Function2<l_2, Int, Unit> {
    override fun invoke(
        composer: l_2,
        changed: Int,
    ) {
        constraintContent(composer, changed)
    }

    /**
     * Either skips the whole body or emits the page in a fixed order: back button, player area,
     * optional video controls, optional collapse button, info controls, then the focus request.
     */
    fun constraintContent(
        it: l_2,
        changed: Int,
    ) {
        // Skips when the masked flags equal 2 and it.c() is true. For example, changed = 2 gives
        // (2 and 0xb) xor 2 = 0 and may skip, while changed = 3 gives 1 and always runs the body.
        if (((changed and 0xb) xor 2) == 0 && it.c()) {
            it.m()
            return
        }
        // Captured before scope.k() so that the comparison at the end sees any helper change made
        // while the page content was emitted.
        val contentHelpersHash = scope.i()
        scope.k()
        it.s(1178395936)
        val layoutIds = scope.o()
        // The five references come in this order: player, info, title, clip controls, collapse
        // control. Every constraint block below is built against one of them.
        val (playerRef, infoRef, titleRef, clipRef, controlRef) = layoutIds

        val bias = scope.b(0.5f)

        // The value from it.O() is kept unless it equals the l_2.a.a() sentinel; only then is a
        // new object made and stored with it.H(). Later blocks follow the same pattern and also
        // rebuild when one of their keys reports a change.
        var playerBackgroundInteractionSource = it.O()
        if (playerBackgroundInteractionSource == l_2.a.a()) {
            playerBackgroundInteractionSource = k_2.a()
            it.H(playerBackgroundInteractionSource)
        }
        val playerBackgroundInteractionSourceTyped =
            playerBackgroundInteractionSource as androidx.compose.foundation.interaction.l_2
        val isPressed = androidx.compose.foundation.interaction.f_2.a(playerBackgroundInteractionSourceTyped, it, 6)

        // Created once and only passed on to ItemClickHandler in the video controls branch.
        var rememberedTrigger = it.O()
        if (rememberedTrigger == l_2.a.a()) {
            rememberedTrigger = l3_2.j(Any(), null, 2, null)
            it.H(rememberedTrigger)
        }
        val borderFocusTrigger = rememberedTrigger as n1_2<Any>

        // primaryFocusRequester goes to the video controls and secondaryFocusRequester to the
        // collapse button. Both are created once and never rebuilt.
        var rememberedPrimaryRequester = it.O()
        if (rememberedPrimaryRequester == l_2.a.a()) {
            rememberedPrimaryRequester = c0_2()
            it.H(rememberedPrimaryRequester)
        }
        val primaryFocusRequester = rememberedPrimaryRequester as c0_2

        var rememberedSecondaryRequester = it.O()
        if (rememberedSecondaryRequester == l_2.a.a()) {
            rememberedSecondaryRequester = c0_2()
            it.H(rememberedSecondaryRequester)
        }
        val secondaryFocusRequester = rememberedSecondaryRequester as c0_2

        // The title constraints are built relative to playerRef, so they are rebuilt only when
        // that reference changes.
        val changedPlayerRef = it.r(playerRef)
        var rememberedTitleConstraints = it.O()
        if (changedPlayerRef || rememberedTitleConstraints == l_2.a.a()) {
            rememberedTitleConstraints = TitleConstraintsBlock(playerRef)
            it.H(rememberedTitleConstraints)
        }
        val backButtonModifier =
            v3_2.a(
                q0_2.m(
                    scope.m(m_2.a_7, titleRef, rememberedTitleConstraints as TitleConstraintsBlock),
                    h_2.g(25f),
                    h_2.g(25f),
                    0f,
                    0f,
                    12,
                    null,
                ),
                "tv_clip_player_back_button",
            )

        // Контейнер кнопки «назад»: узел создаётся вручную, затем в него записываются
        // политика измерения, локальные значения композиции, хеш ключа и модификатор.
        val backButtonMeasurePolicy =
            androidx.compose.foundation.layout.g_2.g(androidx.compose.ui.e_2.a.o(), false)
        val compositeKeyHash = i_2.a(it, 0)
        val localMap = it.f()
        val materializedModifier = androidx.compose.ui.k_2.e(it, backButtonModifier)
        val nodeFactory = androidx.compose.ui.node.g_2.f0
        val nodeConstructor = nodeFactory.a()
        if (it.C() == null) {
            i_2.c()
        }
        it.k()
        if (it.A()) {
            it.V(nodeConstructor)
        } else {
            it.g()
        }
        val updater = c4_2.a(it)
        c4_2.c(updater, backButtonMeasurePolicy, nodeFactory.e())
        c4_2.c(updater, localMap, nodeFactory.g())
        val setCompositeKeyHash = nodeFactory.b()
        // The key hash is written only when updater.A() is true or the stored hash differs from
        // compositeKeyHash.
        if (updater.A() || updater.O() != compositeKeyHash) {
            updater.H(compositeKeyHash)
            updater.J(compositeKeyHash, setCompositeKeyHash)
        }
        c4_2.c(updater, materializedModifier, nodeFactory.f())
        // The back button exists only while the text is collapsed; with expanded text the box
        // stays empty. Each branch makes one it.s call with its own key, and the single it.p()
        // after the if follows whichever branch ran.
        if (!textState.isExpanded) {
            it.s(920006584)
            // Rebuilt when onAction changes, so the back button always calls the current callback.
            val changedOnAction = it.r(onAction)
            var rememberedClickEmitter = it.O()
            if (changedOnAction || rememberedClickEmitter == l_2.a.a()) {
                rememberedClickEmitter = ClickEmitter(onAction = onAction)
                it.H(rememberedClickEmitter)
            }
            val backButtonClickModifier =
                m_2.a_7.delayedClickable(
                    interactionSource = playerBackgroundInteractionSourceTyped,
                    onClickEmitter = rememberedClickEmitter as ClickEmitter,
                )
            BackButton(TvClipPlayerView.readClipAnimationsEnabled(isPressed), backButtonClickModifier, it, 0, 0)
        } else {
            it.s(903700646)
        }
        it.p()
        it.i()

        // This colour holder is created once and shared. FocusColorUpdater receives it as
        // borderFocusColor, and the static border reads it through readColorValueStateCopy.
        var rememberedBorderColor = it.O()
        if (rememberedBorderColor == l_2.a.a()) {
            rememberedBorderColor = l3_2.j(x1_2.i(x1_2.b.e()), null, 2, null)
            it.H(rememberedBorderColor)
        }
        val borderColor = rememberedBorderColor as n1_2<x1_2>
        val screenBackgroundColor = VkTvTheme.colors(it, 6).background().primary()

        // For example, an Available mode with isClipEnded true gives true, while isClipEnded false
        // or any other mode gives false. Only a change of isClipEnded rebuilds the stored value,
        // which is why the video controls branch checks the mode again.
        val changedClipEnded = it.u(isClipEnded)
        var rememberedVideoMode = it.O()
        if (changedClipEnded || rememberedVideoMode == l_2.a.a()) {
            rememberedVideoMode = clipToVideoMode is ClipToVideoMode.Available && isClipEnded
            it.H(rememberedVideoMode)
        }
        val isVideoModeActive = rememberedVideoMode as Boolean

        val playerTagModifier = v3_2.a(m_2.a_7, "tv_clip_player")
        // ChainStyleApplier is keyed on bias; the same bias also feeds ChainBiasApplier in the
        // video controls.
        val changedBias = it.r(bias)
        var rememberedChainStyle = it.O()
        if (changedBias || rememberedChainStyle == l_2.a.a()) {
            rememberedChainStyle = ChainStyleApplier(config = bias)
            it.H(rememberedChainStyle)
        }
        val playerModifier =
            SizeKt.d(
                SizeKt.w(
                    scope.m(playerTagModifier, playerRef, rememberedChainStyle as ChainStyleApplier),
                    h_2.g(300f),
                ),
                0f,
                1,
                null,
            )

        // Rebuilt when the border focus holder, the view or the theme background colour changes.
        // The background colour is passed as the default border colour.
        val changedFocusColor = it.r(isBorderFocused) or it.Q(view) or it.y(screenBackgroundColor)
        var rememberedFocusColorUpdater = it.O()
        if (changedFocusColor || rememberedFocusColorUpdater == l_2.a.a()) {
            rememberedFocusColorUpdater =
                FocusColorUpdater(
                    isBorderFocused = isBorderFocused,
                    view = view,
                    borderDefaultColor = screenBackgroundColor,
                    borderFocusColor = borderColor,
                )
            it.H(rememberedFocusColorUpdater)
        }
        // The page navigation covers indexes 0 to maxPageIndex over listFocusIndex. Its last
        // argument is true only while the border is focused and the list is not scrolling: focused
        // and scrolling gives false, while focused and not scrolling gives true.
        val focusNavigationModifier =
            androidx.compose.ui.focus.c_2
                .a(playerModifier, rememberedFocusColorUpdater as FocusColorUpdater)
                .pageFocusNavigation(
                    listFocusIndex,
                    0,
                    maxPageIndex,
                    isBorderFocused.value && !isScrolling.value,
                )
        // The 4 dp border with 16 dp corners is added only when clip animations are off; with
        // animations on, the modifier passes through unchanged. Either way borderFocusRequester is
        // attached to the result.
        val borderModifier =
            e0_2.a(
                if (!view.isClipAnimationsOn) {
                    p_2.f(
                        focusNavigationModifier,
                        h_2.g(4f),
                        TvClipPlayerView.readColorValueStateCopy(borderColor),
                        p0.h_2.c(h_2.g(16f)),
                    )
                } else {
                    focusNavigationModifier
                },
                borderFocusRequester,
            )

        // Rebuilt when textState changes. It points onward to secondaryFocusRequester, the
        // collapse button's requester.
        val changedTextState = it.r(textState)
        var rememberedFocusProperties = it.O()
        if (changedTextState || rememberedFocusProperties == l_2.a.a()) {
            rememberedFocusProperties =
                FocusPropertiesApplier(
                    textState = textState,
                    nextFocusRequester = secondaryFocusRequester,
                )
            it.H(rememberedFocusProperties)
        }
        // The player box receives !isVideoModeActive as its flag, so the flag is false while the
        // video controls are shown.
        androidx.compose.foundation.layout.g_2.a(
            g0_2.c(
                x_2.b(borderModifier, rememberedFocusProperties as FocusPropertiesApplier),
                !isVideoModeActive,
                null,
                2,
                null,
            ),
            it,
            0,
        )

        // The mode is checked again because the stored isVideoModeActive only refreshes when
        // isClipEnded changes.
        if (isVideoModeActive && clipToVideoMode is ClipToVideoMode.Available) {
            it.s(1181777725)
            val changedClipBias = it.r(bias)
            var rememberedChainBias = it.O()
            if (changedClipBias || rememberedChainBias == l_2.a.a()) {
                rememberedChainBias = ChainBiasApplier(config = bias)
                it.H(rememberedChainBias)
            }
            val clipControlsModifier = scope.m(m_2.a_7, clipRef, rememberedChainBias as ChainBiasApplier)

            val changedButtonAction = it.r(onAction)
            var rememberedButtonClickEmitter = it.O()
            if (changedButtonAction || rememberedButtonClickEmitter == l_2.a.a()) {
                rememberedButtonClickEmitter = ButtonClickEmitter(onAction = onAction)
                it.H(rememberedButtonClickEmitter)
            }

            // ActionEmitter also captures item, so it is rebuilt when either onAction or item
            // changes.
            val changedActionItem = it.r(onAction) or it.r(item)
            var rememberedActionEmitter = it.O()
            if (changedActionItem || rememberedActionEmitter == l_2.a.a()) {
                rememberedActionEmitter =
                    ActionEmitter(
                        onAction = onAction,
                        item = item,
                    )
                it.H(rememberedActionEmitter)
            }

            // Keyed on onAction and itemIndex only; borderFocusTrigger is never replaced, so it
            // needs no key.
            val changedActionIndex = it.r(onAction) or it.x(itemIndex)
            var rememberedItemClickHandler = it.O()
            if (changedActionIndex || rememberedItemClickHandler == l_2.a.a()) {
                rememberedItemClickHandler = ItemClickHandler(onAction, itemIndex, borderFocusTrigger)
                it.H(rememberedItemClickHandler)
            }

            ClipToVideoControls(
                primaryFocusRequester,
                clipToVideoMode,
                rememberedButtonClickEmitter as ButtonClickEmitter,
                rememberedActionEmitter as ActionEmitter,
                clipControlsModifier,
                rememberedItemClickHandler as ItemClickHandler,
                it,
                6,
                0,
            )
        } else {
            it.s(1162802284)
        }
        it.p()

        // The collapse button appears only while the text is expanded, and its constraints are
        // taken relative to infoRef.
        if (textState.isExpanded) {
            it.s(1182787953)
            val changedInfoRef = it.r(infoRef)
            var rememberedControlConstraints = it.O()
            if (changedInfoRef || rememberedControlConstraints == l_2.a.a()) {
                rememberedControlConstraints = ControlConstraintsBlock(infoRef = infoRef)
                it.H(rememberedControlConstraints)
            }
            val controlModifier =
                scope.m(m_2.a_7, controlRef, rememberedControlConstraints as ControlConstraintsBlock)

            val changedControlAction = it.r(onAction)
            var rememberedActionClickHandler = it.O()
            if (changedControlAction || rememberedActionClickHandler == l_2.a.a()) {
                rememberedActionClickHandler = ActionClickHandler(onAction = onAction)
                it.H(rememberedActionClickHandler)
            }
            val clickableControlModifier =
                ClickableKt.f(controlModifier, false, null, null, rememberedActionClickHandler as ActionClickHandler, 7, null)

            // These focus properties point back to borderFocusRequester and are rebuilt when that
            // requester changes.
            val changedBorderRequester = it.r(borderFocusRequester)
            var rememberedBorderFocusProperties = it.O()
            if (changedBorderRequester || rememberedBorderFocusProperties == l_2.a.a()) {
                rememberedBorderFocusProperties = BorderFocusPropertiesBlock(borderFocusRequester)
                it.H(rememberedBorderFocusProperties)
            }
            // The button uses secondaryFocusRequester, the same requester that the player area's
            // focus properties point to and that becomes the focus target while the text is
            // expanded.
            CollapseTextButton(
                q0_2.m(
                    x_2.b(clickableControlModifier, rememberedBorderFocusProperties as BorderFocusPropertiesBlock),
                    0f,
                    h_2.g(22.5f),
                    h_2.g(11.5f),
                    0f,
                    9,
                    null,
                ),
                secondaryFocusRequester,
                null,
                it,
                48,
                4,
            )

            // Built once with secondaryFocusRequester and handed to o0_2.g together with that same
            // requester.
            var rememberedCloseFocusRequest = it.O()
            if (rememberedCloseFocusRequest == l_2.a.a()) {
                rememberedCloseFocusRequest = CloseFocusRequest(secondaryFocusRequester, null)
                it.H(rememberedCloseFocusRequest)
            }
            o0_2.g(secondaryFocusRequester, rememberedCloseFocusRequest as CloseFocusRequest, it, 6)
        } else {
            it.s(1162802284)
        }
        it.p()

        // Expanded text picks secondaryFocusRequester. Otherwise, active video mode picks
        // primaryFocusRequester, and anything else picks borderFocusRequester. For example,
        // collapsed text with video mode active gives primary. The choice is recomputed when
        // expansion, video mode, item or launchKey changes.
        val changedFocusTarget =
            it.u(textState.isExpanded) or it.u(isVideoModeActive) or it.r(item) or it.y(launchKey)
        var rememberedFocusTarget = it.O()
        if (changedFocusTarget || rememberedFocusTarget == l_2.a.a()) {
            val focusTarget =
                if (textState.isExpanded) {
                    secondaryFocusRequester
                } else {
                    if (isVideoModeActive) {
                        primaryFocusRequester
                    } else {
                        borderFocusRequester
                    }
                }
            it.H(focusTarget)
            rememberedFocusTarget = focusTarget
        }
        val nextFocusRequesterOnTap = rememberedFocusTarget as c0_2

        // The info controls are constrained against playerRef and rebuilt when that reference
        // changes.
        val changedInfoPlayerRef = it.r(playerRef)
        var rememberedPlayerConstraints = it.O()
        if (changedInfoPlayerRef || rememberedPlayerConstraints == l_2.a.a()) {
            rememberedPlayerConstraints = PlayerConstraintsBlock(playerRef = playerRef)
            it.H(rememberedPlayerConstraints)
        }
        val infoModifier =
            v3_2.a(
                q0_2.m(
                    scope.m(m_2.a_7, infoRef, rememberedPlayerConstraints as PlayerConstraintsBlock),
                    h_2.g(20f),
                    0f,
                    h_2.g(19f),
                    h_2.g(13.5f),
                    2,
                    null,
                ),
                "tv_clip_player_info_controls",
            )
        // Asks the view instead of reusing the stored isVideoModeActive, so ClipInfoControls gets
        // a value computed on every call.
        val isInfoVideoModeActive = view.isVideoModeActive(item, clipToVideoMode, isClipEnded)
        ClipInfoControls(
            item,
            clipUpdatableInfo,
            newProfile,
            textState,
            nextFocusRequesterOnTap,
            isInfoVideoModeActive,
            onAction,
            infoModifier,
            it,
            0,
            0,
        )

        // CenterFocusRequest captures the chosen requester, so it is rebuilt whenever the focus
        // target changes. o0_2.e also receives item and launchKey.
        val changedNextFocus = it.r(nextFocusRequesterOnTap)
        var rememberedCenterFocusRequest = it.O()
        if (changedNextFocus || rememberedCenterFocusRequest == l_2.a.a()) {
            rememberedCenterFocusRequest = CenterFocusRequest(nextFocusRequesterOnTap, null)
            it.H(rememberedCenterFocusRequest)
        }
        o0_2.e(item, nextFocusRequesterOnTap, launchKey, rememberedCenterFocusRequest as CenterFocusRequest, it, 0)
        it.p()
        // onHelpersChanged is called only when the hash differs from the one taken before the
        // content was emitted.
        if (scope.i() != contentHelpersHash) {
            onHelpersChanged()
        }
    }
}
