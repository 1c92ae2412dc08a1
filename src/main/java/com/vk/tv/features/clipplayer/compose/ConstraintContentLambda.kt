/*
 * Builds one clip page inside a ConstraintLayoutScope: a box with the back icon, a focusable
 * bordered frame, the clip player, an optional clip-to-full-video overlay and the info controls,
 * each placed through scope.m with a reference from scope.o(). Objects that must persist across
 * passes are kept in composer slots and rebuilt only when an input they capture changes, judged
 * from bits of changed or dirty or from composer checks. The frame's focus listener writes
 * isClipHaveFocus and the border color. A closing effect keyed on focusTrigger's value hands the
 * chosen focus requester to RequestCenterFocusEffect.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.FocusableKt
import androidx.compose.foundation.interaction.f_2
import androidx.compose.foundation.interaction.l_2
import androidx.compose.foundation.interaction.m_2
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.h2_2
import androidx.compose.runtime.i0_2
import androidx.compose.runtime.l3_2
import androidx.compose.runtime.w2_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.y_2
import androidx.compose.ui.graphics.s1_2
import androidx.compose.ui.layout.v_2
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.vk.tv.presentation.common.compose.ClickEventsDelayKt
import com.vk.tv.features.player.presentation.components.icon.TvBackIconKt
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

import app.tv.clip.TvClipPageModel
import app.tv.clip.TvClipPlayerState
import app.tv.clip.TvClipTextState
import playerholder.PlayerHolder

/**
 * Holds every input the content needs. changed and dirty are bit sets: their fields decide which
 * stored callbacks are rebuilt and which flag values are passed down to ClipPlayer and
 * TvClipInfoControls.
 */
class ConstraintContentLambda(
    private val scope: ConstraintLayoutScope,
    private val outerChanged: Int,
    private val onHelpersChanged: () -> Unit,
    private val changed: Int,
    private val parentComposer: Composer,
    private val isClipEnded: Boolean,
    private val isClipHaveFocus: MutableState<Boolean>,
    private val borderFocusRequester: FocusRequester,
    private val item: TvClipPageModel,
    private val view: TvClipPlayerView,
    private val playerHolder: PlayerHolder,
    private val dirty: Int,
    private val clipToVideoMode: TvClipPlayerState,
    private val onAction: Function1<Any?, Unit>,
    private val itemIndex: Int,
    private val newProfile: State<Boolean>,
    private val textState: TvClipTextState,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedBits: Int) {
        // Skips the body only when changedBits masked with 11 equals 2 and composer.k() is true.
        // For example, changedBits 2 gives 2 and may skip, while 3 gives 3 and always composes.
        if ((changedBits and 11) == 2 && composer.k()) {
            composer.N()
        } else {
            // scope.i() is read before any child is built and read again at the very end; a
            // different value makes onHelpersChanged run, so this read has to stay ahead of every
            // child.
            val helpersBefore = scope.i()
            scope.k()
            // All five references come from one scope.o() result: refA places the player, refB the
            // frame, refC the info controls, refD the back box and refE the overlay.
            val refs = scope.o()
            val refA = refs.a()
            val refB = refs.b()
            val refC = refs.c()
            val refD = refs.d()
            val refE = refs.e()
            // guideLine is the vertical anchor given to GuidelineConfigA, C and D; each of them
            // links both horizontal sides of its element to it and the vertical sides to the
            // parent's top and bottom.
            val guideLine = scope.b(0.5f)

            composer.C(522477366)
            var interactionSlot = composer.D()
            val composerCompanion = Composer.Companion
            // When the value read by composer.D() equals Composer.Companion.a(), a new value is
            // built and handed to composer.t; otherwise the stored one is used. Every stored value
            // below follows this test, and some add a key check that forces a rebuild.
            if (interactionSlot == composerCompanion.a()) {
                interactionSlot = l_2.a()
                composer.t(interactionSlot)
            }
            // The same interactionSource feeds focusedState and the back icon's delayedClickable,
            // so the state TvBackIcon reads through readIsFocused comes from that clickable's
            // interactions.
            val interactionSource = interactionSlot as m_2
            composer.U()
            val focusedState: State<Boolean> = f_2.a(interactionSource, composer, 6)

            // Any new value written here restarts the focus effect below
            composer.C(522477515)
            var focusTriggerSlot = composer.D()
            if (focusTriggerSlot == composerCompanion.a()) {
                // Seeded with a fresh Any(). Any instances compare by identity, so any newly
                // created Any() written later never equals the current value.
                val trigger = w2_2.j(Any(), null, 2, null)
                composer.t(trigger)
                focusTriggerSlot = trigger
            }
            @Suppress("UNCHECKED_CAST")
            val focusTrigger = focusTriggerSlot as MutableState<Any>
            composer.U()

            val clickModifier = Modifier
            composer.C(522477627)
            // BackIconConstraints captures refB, so it is rebuilt when composer.V(refB) is true or
            // the slot is empty; the modifier it goes into is built on refD.
            val backRefChanged = composer.V(refB)
            var backConstraintsSlot = composer.D()
            if (backRefChanged || backConstraintsSlot == composerCompanion.a()) {
                backConstraintsSlot = BackIconConstraints(refB)
                composer.t(backConstraintsSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val backConstraints = backConstraintsSlot as Function1<Any?, Unit>
            composer.U()
            val backModifier = scope.m(clickModifier, refD, backConstraints)
            val backPadding = 25f
            val backTop = c1.h_2.h(backPadding)
            val boxModifier = x_2.m(backModifier, c1.h_2.h(backPadding), backTop, 0f, 0f, 12, null)

            // Box holding the back icon
            composer.C(733328855)
            val boxPolicy = BoxKt.g(androidx.compose.ui.b_2.a.o(), false, composer, 0)
            composer.C(-1323940314)
            val compositeKeyHash = androidx.compose.runtime.h_2.a(composer, 0)
            val rootLocals = composer.r()
            val nodeCompanion = androidx.compose.ui.node.g_2.d0
            val nodeFactory = nodeCompanion.a()
            val boxContent = v_2.d(boxModifier)
            if (composer.l() !is androidx.compose.runtime.e_2) {
                androidx.compose.runtime.h_2.c()
            }
            composer.I()
            if (composer.h()) {
                composer.M(nodeFactory)
            } else {
                composer.s()
            }
            val updater = l3_2.a(composer)
            l3_2.c(updater, boxPolicy, nodeCompanion.e())
            l3_2.c(updater, rootLocals, nodeCompanion.g())
            val setCompositeKeyHash = nodeCompanion.b()
            // The composite key hash is written only when updater.h() is true or the value from
            // updater.D() differs, so an unchanged hash is not written again.
            if (updater.h() || updater.D() != compositeKeyHash) {
                updater.t(compositeKeyHash)
                updater.u(compositeKeyHash, setCompositeKeyHash)
            }
            boxContent.invoke(h2_2.a(h2_2.b(composer)), composer, 0)
            composer.C(2058660585)
            val boxScope = BoxScopeInstance.a
            composer.C(522477826)
            // While textState.isExpanded is true the back icon is left out entirely, but the box
            // around it is still composed.
            if (!textState.isExpanded) {
                composer.C(-830756936)
                // Here && binds tighter than ||. With bits 28–30 of changed at 0x20000000 the
                // result is true without asking parentComposer. At 0x30000000 or 0x10000000 it is
                // false. At 0 the xor gives 0x30000000, which is above 0x20000000, so
                // parentComposer.F(onAction) decides.
                val backClickChanged = ((changed and 0x70000000) xor 0x30000000) > 536870912 &&
                    parentComposer.F(onAction) || (changed and 0x30000000) == 536870912
                var backClickSlot = composer.D()
                if (backClickChanged || backClickSlot == composerCompanion.a()) {
                    backClickSlot = BackClickAction(onAction)
                    composer.t(backClickSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val backClick = backClickSlot as Function0<Unit>
                composer.U()
                val backIconModifier = ClickEventsDelayKt.delayedClickable(
                    clickModifier, false, null, null, interactionSource, null, backClick, 23, null
                )
                TvBackIconKt.TvBackIcon(TvClipPlayerView.readIsFocused(focusedState), backIconModifier, composer, 0, 0)
            }
            // Each composer.C opened for the back-icon box is matched here by one U, innermost
            // first, with w() matching the earlier I(); removing or reordering any of them
            // unbalances the groups.
            composer.U()
            composer.U()
            composer.w()
            composer.U()
            composer.U()

            composer.C(522478388)
            var borderColorSlot = composer.D()
            if (borderColorSlot == composerCompanion.a()) {
                // Starts from s1_2.b.e(), wrapped by s1_2.i. FocusBorderColorListener writes that
                // same value when focus is lost, so the frame keeps it until it first gains focus.
                borderColorSlot = w2_2.j(s1_2.i(s1_2.b.e()), null, 2, null)
                composer.t(borderColorSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val borderColor = borderColorSlot as MutableState<s1_2>
            composer.U()
            val accent = VkTvTheme.colors(composer, 6).palette().accent()

            composer.C(522478555)
            // Applies the same test to isClipEnded on bits 16–18. 0x20000 counts as changed,
            // 0x30000 or 0x10000 as unchanged, and 0 asks parentComposer.b(isClipEnded).
            val clipEndedChanged = ((changed and 0x70000) xor 0x30000) > 131072 &&
                parentComposer.b(isClipEnded) || (changed and 0x30000) == 131072
            var showClipToVideoSlot = composer.D()
            if (clipEndedChanged || showClipToVideoSlot == composerCompanion.a()) {
                // True only when the mode is EnabledWithOverlay and isClipEnded is true; for
                // example, EnabledWithOverlay with the clip still playing gives false.
                showClipToVideoSlot = clipToVideoMode is TvClipPlayerState.EnabledWithOverlay && isClipEnded
                composer.t(showClipToVideoSlot)
            }
            val showClipToVideo = showClipToVideoSlot as Boolean
            composer.U()

            composer.C(522478758)
            // GuidelineConfigA captures guideLine, so it is rebuilt whenever composer.V(guideLine)
            // is true; the player and overlay lambdas below follow the same rule.
            val borderGuideChanged = composer.V(guideLine)
            var borderConstraintsSlot = composer.D()
            if (borderGuideChanged || borderConstraintsSlot == composerCompanion.a()) {
                borderConstraintsSlot = GuidelineConfigA(guideLine)
                composer.t(borderConstraintsSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val borderConstraints = borderConstraintsSlot as Function1<Any?, Unit>
            composer.U()
            val borderModifier = SizeKt.d(
                SizeKt.r(scope.m(clickModifier, refB, borderConstraints), c1.h_2.h(300f)), 0f, 1, null
            )
            composer.C(522479097)
            // The listener is rebuilt when either captured value changes. isClipHaveFocus is
            // judged by bits 13–15: 0x4000 counts as changed, 0x6000 as unchanged, and 0 asks
            // parentComposer.V. accent is judged by parentComposer.f. The outer or does not
            // short-circuit, so f(accent) runs on every pass.
            val focusListenerChanged = (((changed and 0xe000) xor 0x6000) > 16384 &&
                parentComposer.V(isClipHaveFocus) || (changed and 0x6000) == 16384) or
                parentComposer.f(accent)
            var focusListenerSlot = composer.D()
            if (focusListenerChanged || focusListenerSlot == composerCompanion.a()) {
                focusListenerSlot = FocusBorderColorListener(isClipHaveFocus, accent, borderColor)
                composer.t(focusListenerSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val focusListener = focusListenerSlot as Function1<Any?, Unit>
            composer.U()
            // Focusable frame around the clip; it can't take focus while the clip-to-video overlay is shown
            BoxKt.a(
                FocusableKt.c(
                    y_2.a(
                        androidx.compose.foundation.g_2.f(
                            androidx.compose.ui.focus.b_2.a(borderModifier, focusListener),
                            c1.h_2.h(4f),
                            TvClipPlayerView.readBorderColor(borderColor),
                            b0.h_2.c(c1.h_2.h(16f))
                        ),
                        borderFocusRequester
                    ),
                    !showClipToVideo, null, 2, null
                ),
                composer, 0
            )

            composer.C(522479765)
            val playerGuideChanged = composer.V(guideLine)
            var playerConstraintsSlot = composer.D()
            if (playerGuideChanged || playerConstraintsSlot == composerCompanion.a()) {
                playerConstraintsSlot = GuidelineConfigC(guideLine)
                composer.t(playerConstraintsSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val playerConstraints = playerConstraintsSlot as Function1<Any?, Unit>
            composer.U()
            val videoModifier = scope.m(clickModifier, refA, playerConstraints)
            TvClipPlayerView.ClipPlayer(
                view, item.clip, playerHolder, videoModifier, composer, ((dirty shr 6) and 0x70) or 0x1008, 0
            )

            composer.C(522480157)
            var overlayFocusSlot = composer.D()
            if (overlayFocusSlot == composerCompanion.a()) {
                overlayFocusSlot = FocusRequester()
                composer.t(overlayFocusSlot)
            }
            // Created once and kept as the overlay's requester. This same local is swapped for
            // borderFocusRequester further down while the overlay is hidden.
            var focusRequester = overlayFocusSlot as FocusRequester
            composer.U()
            composer.C(522480199)
            // The overlay is composed only when the stored flag and a fresh check of
            // clipToVideoMode both agree.
            if (showClipToVideo && clipToVideoMode is TvClipPlayerState.EnabledWithOverlay) {
                composer.C(522480533)
                val overlayGuideChanged = composer.V(guideLine)
                var overlayConstraintsSlot = composer.D()
                if (overlayGuideChanged || overlayConstraintsSlot == composerCompanion.a()) {
                    overlayConstraintsSlot = GuidelineConfigD(guideLine)
                    composer.t(overlayConstraintsSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val overlayConstraints = overlayConstraintsSlot as Function1<Any?, Unit>
                composer.U()
                val toVideoModifier = scope.m(clickModifier, refE, overlayConstraints)
                composer.C(522480950)
                val overlayActionChanged = ((changed and 0x70000000) xor 0x30000000) > 536870912 &&
                    parentComposer.F(onAction) || (changed and 0x30000000) == 536870912
                var overlayActionSlot = composer.D()
                if (overlayActionChanged || overlayActionSlot == composerCompanion.a()) {
                    overlayActionSlot = ClipToVideoAction(onAction)
                    composer.t(overlayActionSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val overlayAction = overlayActionSlot as Function0<Unit>
                composer.U()
                val showFullClip = EmitItemActionLambda(onAction, item)
                composer.C(522481064)
                // Rebuilt when onAction changes (same bits 28–30 test as for the back click) or
                // when itemIndex changes, judged by bits 7–9: 0x100 counts as changed, 0x180 as
                // unchanged, and 0 asks parentComposer.e(itemIndex).
                val indexActionChanged = (((changed and 0x70000000) xor 0x30000000) > 536870912 &&
                    parentComposer.F(onAction) || (changed and 0x30000000) == 536870912) or
                    (((changed and 0x380) xor 0x180) > 256 && parentComposer.e(itemIndex) ||
                        (changed and 0x180) == 256)
                var indexActionSlot = composer.D()
                if (indexActionChanged || indexActionSlot == composerCompanion.a()) {
                    // EmitIndexActionLambda also receives focusTrigger, the state whose value keys
                    // the closing focus effect.
                    indexActionSlot = EmitIndexActionLambda(onAction, itemIndex, focusTrigger)
                    composer.t(indexActionSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val indexAction = indexActionSlot as Function0<Unit>
                composer.U()
                TvClipToFullVideoOverlayKt.TvClipToFullVideoOverlay(
                    focusRequester, clipToVideoMode, overlayAction, showFullClip, toVideoModifier, indexAction,
                    composer, 6, 0
                )
            }
            composer.U()

            // Focus goes to the overlay when it is shown, otherwise to the clip frame
            composer.C(522481305)
            val showChanged = composer.b(showClipToVideo)
            var hostFocusSlot = composer.D()
            // The choice is stored only when showClipToVideo changes or the slot is empty. For
            // example, false stores borderFocusRequester, and a later true stores the overlay
            // requester, which then makes hostChanged true and rebuilds the effect.
            if (showChanged || hostFocusSlot == composerCompanion.a()) {
                if (!showClipToVideo) {
                    focusRequester = borderFocusRequester
                }
                composer.t(focusRequester)
                hostFocusSlot = focusRequester
            }
            val hostFocusRequester = hostFocusSlot as FocusRequester
            composer.U()

            composer.C(522481586)
            val playerRefChanged = composer.V(refA)
            var infoConstraintsSlot = composer.D()
            if (playerRefChanged || infoConstraintsSlot == composerCompanion.a()) {
                // InfoControlsConstraints captures refA and is rebuilt when composer.V(refA) is
                // true; the modifier built from it uses refC.
                infoConstraintsSlot = InfoControlsConstraints(refA)
                composer.t(infoConstraintsSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val infoConstraints = infoConstraintsSlot as Function1<Any?, Unit>
            composer.U()
            val infoControlsModifier = x_2.m(
                scope.m(clickModifier, refC, infoConstraints),
                c1.h_2.h(20f), 0f, c1.h_2.h(19f), c1.h_2.h(13.5f), 2, null
            )
            // controlsEnabled is recomputed on every pass from view, item, the mode and
            // isClipEnded.
            val controlsEnabled = TvClipPlayerView.infoControlsEnabled(view, item, clipToVideoMode, isClipEnded)
            TvClipInfoControlsKt.TvClipInfoControls(
                item, newProfile, textState, hostFocusRequester, controlsEnabled, onAction, infoControlsModifier,
                composer,
                ((dirty shr 15) and 0x70) or 8 or ((dirty shr 15) and 0x380) or ((dirty shr 12) and 0x70000),
                0
            )

            // focusTrigger.value is read on each pass and given to i0_2.g with the effect. The
            // effect object is rebuilt only when hostFocusRequester changes, so a switch between
            // the overlay and frame requesters yields a new RequestCenterFocusEffect.
            val value = focusTrigger.value
            composer.C(522482279)
            val hostChanged = composer.V(hostFocusRequester)
            var effectSlot = composer.D()
            if (hostChanged || effectSlot == composerCompanion.a()) {
                effectSlot = RequestCenterFocusEffect(hostFocusRequester, null)
                composer.t(effectSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val effect = effectSlot as Function2<Any?, Any?, Any?>
            composer.U()
            i0_2.g(value, effect, composer, 72)

            if (scope.i() != helpersBefore) {
                onHelpersChanged()
            }
        }
    }
}
