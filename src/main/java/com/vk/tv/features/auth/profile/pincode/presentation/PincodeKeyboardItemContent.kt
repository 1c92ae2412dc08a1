/*
 * Draws one cell of the pincode keyboard grid for a given index, and is called with a Composer the
 * way a composable grid item is. Index 9 becomes the zero key, indexes 0..8 the digits 1..9, index
 * 10 a backspace action key, and index 11 the button drawn by renderPincodeActionButton. The
 * constructor fields carry the shared state, callbacks, mode and focus requesters into every cell.
 * Each branch opens and closes its own replaceable group, so the composer can tell the branches
 * apart. When nothing relevant changed and the composer is skipping, the whole body is skipped.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.presentation.common.compose.components.keyboard.number.ActionKey
import com.vk.tv.presentation.common.compose.components.keyboard.number.NumberKey

class PincodeKeyboardItemContent(
    private val isActionButtonEnabled: Boolean,
    private val numbersFocusRequesters: List<FocusRequester>,
    private val onNumberEntered: (Int) -> Unit,
    private val dispatchAction: (PincodeAction) -> Unit,
    private val state: TvPincodeSheetState,
    private val mode: PincodeMode,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    fun keyboardItemContent(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When these bits of changed are clear, the composer is asked directly whether index
        // changed, and dirty records 32 if it did or 16 if it did not.
        if (dirty and 0x70 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The cell is skipped only when the masked bits equal 144 and the composer is skipping.
        // This return comes before tracing starts, so no traceEventEnd is owed.
        if (dirty and 0x2d1 == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Trace start and end are guarded by the same check, and both run on every path that
        // reaches the when.
        if (isTraceInProgress()) {
            traceEventStart(-1551073367, dirty, -1, "com.vk.tv.features.auth.profile.pincode.presentation.PincodeKeyboard.<anonymous>.<anonymous>.<anonymous> (TvPincodeSideSheet.kt:314)")
        }
        when (index) {
            // Item 9 is the zero key
            9 -> {
                composer.startReplaceableGroup(-837767758)
                // The zero key takes the first requester. If the list is empty, getOrNull yields
                // null instead of throwing.
                val itemFocusRequester = numbersFocusRequesters.getOrNull(0)
                NumberKey(
                    0,
                    onNumberEntered,
                    Modifier
                        .applyFocusRestriction(isFocusRestricted = !isActionButtonEnabled)
                        .width(getCellWidth()),
                    itemFocusRequester,
                    composer,
                    6,
                    0,
                )
                composer.endReplaceableGroup()
            }
            10 -> {
                composer.startReplaceableGroup(-837767286)
                // The zero and backspace keys get applyFocusRestriction with the negated
                // isActionButtonEnabled flag; the digit keys 1..9 do not. PincodeGridSpanLambda
                // likewise gives index 10 two columns, and getDoubleCellWidth sets this key's
                // width.
                val height = Modifier
                    .applyFocusRestriction(isFocusRestricted = !isActionButtonEnabled)
                    .height(getHeaderHeight())
                // The backspace callback is remembered in its own group, so recomposition reuses
                // the same PincodeKeyActionLambda. It is rebuilt only when dispatchAction is a
                // different instance or nothing has been stored yet.
                composer.startReplaceableGroup(-837766972)
                val backspaceChanged = composer.changedInstance(dispatchAction)
                var backspaceAction = composer.rememberedValue()
                if (backspaceChanged || backspaceAction == Composer.Empty) {
                    backspaceAction = PincodeKeyActionLambda(dispatchAction = dispatchAction)
                    composer.updateRememberedValue(backspaceAction)
                }
                composer.endReplaceableGroup()
                // rememberedValue returns Any?, which is why the stored lambda is cast back to a
                // plain callback.
                @Suppress("UNCHECKED_CAST")
                ActionKey(
                    backspaceAction as () -> Unit,
                    height.width(getDoubleCellWidth()),
                    false,
                    null,
                    PincodeKeyIcon.backspace,
                    composer,
                    24576,
                    12,
                )
                composer.endReplaceableGroup()
            }
            11 -> {
                composer.startReplaceableGroup(-837766467)
                // The action button receives state, mode, dispatchAction and the enabled flag
                // directly. Its modifier sets only the header height and no width.
                renderPincodeActionButton(
                    state,
                    mode,
                    dispatchAction,
                    isActionButtonEnabled,
                    Modifier.height(getHeaderHeight()),
                    composer,
                    24576,
                    0,
                )
                composer.endReplaceableGroup()
            }
            // Items 0..8 show the digits 1..9
            else -> {
                composer.startReplaceableGroup(-837766093)
                // For example, index 4 gives number 5, which also selects
                // numbersFocusRequesters[5]. So requester slot k belongs to digit k, and slot 0
                // goes to the zero key.
                val number = index + 1
                val itemFocusRequester = numbersFocusRequesters.getOrNull(number)
                NumberKey(
                    number,
                    onNumberEntered,
                    Modifier
                        .width(getCellWidth())
                        .height(getHeaderHeight()),
                    itemFocusRequester,
                    composer,
                    384,
                    0,
                )
                composer.endReplaceableGroup()
            }
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    override fun invoke(p1: LazyGridItemScope, p2: Int, p3: Composer, p4: Int) {
        keyboardItemContent(
            scope = p1,
            index = p2,
            composer = p3,
            changed = p4,
        )
    }
}
