/*
 * Packs one right-column item's index, section, optional left section, interaction source, focus
 * keys, scroll params and callbacks into a single internal value.
 */
package com.vk.tv.features.menu.presentation.content

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.menu.presentation.TvMenuAction
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import kotlinx.coroutines.Job
import kotlin.Unit

/**
 * Writes to currentGroupIndex or currentRightFocusKey reach every holder of the same state object,
 * and onUpAction is read through State to get its current lambda.
 */
internal data class RightSectionColumnItemModifierParams(
    val interactionSource: MutableInteractionSource,
    val index: Int,
    val section: TvSection,
    val leftSection: TvSection?,
    val currentGroupIndex: MutableState<Int>,
    val onAction: (TvMenuAction) -> Unit,
    val onUpAction: State<() -> Unit>,
    val scrollParams: TvMenuMainViewScrollParams,
    val currentRightFocusKey: MutableState<FocusKey?>,
    val groupFocusKey: FocusKey
)
