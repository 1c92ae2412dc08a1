package com.vk.tv.features.menu.presentation.content

import androidx.compose.foundation.interaction.MutableInteractionSource as m_2
import androidx.compose.runtime.MutableState as g1_2
import androidx.compose.runtime.State as g3_2
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.menu.presentation.TvMenuAction
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import kotlinx.coroutines.Job as u1_2
import kotlin.Unit

/**
 * Inputs for one right-column item; leftSection may be null. As a data class, equality also
 * compares onAction, so a new lambda instance makes otherwise equal params unequal.
 */
internal data class RightSectionColumnItemModifierParams(
    val interactionSource: m_2,
    val index: Int,
    val section: TvSection,
    val leftSection: TvSection?,
    val currentGroupIndex: g1_2<Int>,
    val onAction: (TvMenuAction) -> Unit,
    val onUpAction: g3_2<() -> Unit>,
    val scrollParams: TvMenuMainViewScrollParams,
    val currentRightFocusKey: g1_2<FocusKey?>,
    val groupFocusKey: FocusKey
)
