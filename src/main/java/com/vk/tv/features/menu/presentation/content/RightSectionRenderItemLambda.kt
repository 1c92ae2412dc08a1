/*
 * Renders one right-section row of a lazy list for each index. It casts the item to TvSection and
 * builds a focus key from the row index and the group key. It then passes selection state and
 * callbacks to updateRightSectionColumnContentView. When the row is the menu's focused section, it
 * writes the row index into the shared focusedGroupIndex, so that state follows the focused row as
 * rows compose.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.cache
import androidx.compose.runtime.n1_2
import androidx.compose.runtime.y3_2
import com.vk.tv.domain.model.section.TvSection
import focus.FocusBlockKey
import focus.FocusKeys
import menumodel.MenuModel
import tj1.p_2

class RightSectionRenderItemLambda(
    private val items: List<Any?>,
    private val groupFocusKey: FocusBlockKey,
    private val menu: MenuModel,
    private val focusedGroupIndex: MutableIntState,
    private val onAction: (Any?) -> Unit,
    private val onUpAction: y3_2,
    private val scrollParams: ScrollParams,
    private val rightSelectedKey: n1_2,
    private val rightFocusedKey: n1_2
) : p_2<LazyItemScope, Int, Composer, Int, Unit> {

    override fun r(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ): Unit {
        // Every item must be a TvSection, or this cast throws ClassCastException.
        val section = items[index] as TvSection
        // Cached in the composer, so the same instance survives recomposition and is shared by the
        // view and its callbacks.
        val interactionSource = composer.cache(false) { MutableInteractionSource() }
        val groupKey = FocusKeys.combine(FocusKeys.fromIndex(index), groupFocusKey)
        val group = section

        if (group.id == menu.state().focusedSection()?.id) {
            focusedGroupIndex.intValue = index
        }

        updateRightSectionColumnContentView(
            RightSectionItemState(
                group == menu.state().selectedSection(),
                group,
                groupKey
            ),
            interactionSource,
            RightSectionItemCallbacks(
                interactionSource,
                index,
                group,
                menu.state().columns(),
                focusedGroupIndex,
                onAction,
                onUpAction,
                scrollParams,
                rightSelectedKey,
                groupFocusKey
            ),
            rightFocusedKey,
            composer,
            48
        )
    }
}
