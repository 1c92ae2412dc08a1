package com.vk.tv.presentation.common.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role

/**
* Provides a Modifier.clickable function that includes debounce for click events.
*/
fun Modifier.clickableSingle(
	enabled: Boolean = true,
	onClickLabel: String? = null,
	role: Role? = null,
	interactionSource: MutableInteractionSource? = null,
	onClick: () -> Unit = {},
	onClickWithDelay: () -> Unit,
): Modifier = composed(
	inspectorInfo = debugInspectorInfo {
		// The inspector shows this as a plain clickable, and onClickWithDelay is not listed.
		name = "clickable"
		properties["enabled"] = enabled
		properties["onClickLabel"] = onClickLabel
		properties["role"] = role
		properties["onClick"] = onClick
	},
) {
	clickableWithDelay(
		onClick = onClick,
		onClickWithDelay = onClickWithDelay,
		enabled = enabled,
		onClickLabel = onClickLabel,
		role = role,
		interactionSource = interactionSource,
	)
}

/**
 * Applies debounced clicks to prevent double-click issues.
 * 
 * @param onClick Function to execute on each click
 * @param onClickWithDelay Function to execute with 400ms debounce
 * @param interactionSource Interaction source for click events
 * @param enabled Toggles the enabled state of the element
 * @param onClickLabel Accessibility label for the onClick action
 * @param role Accessibility role describing the element
 */
@Composable
private fun Modifier.clickableWithDelay(
	onClick: () -> Unit,
	onClickWithDelay: () -> Unit,
	interactionSource: MutableInteractionSource?,
	enabled: Boolean,
	onClickLabel: String?,
	role: Role?,
): Modifier {
	// The handler is built once, so it reads these states to call the newest lambdas after
	// recomposition.
	val onClickState = rememberUpdatedState(onClick)
	val delayedClickState = rememberUpdatedState(onClickWithDelay)
	// Remembered so the last-fire time survives recomposition; each element has its own.
	val clickHandler = remember { ClickDelay() }
	val bSource = interactionSource ?: remember { MutableInteractionSource() }

	// indication is null, so no press effect is drawn.
	return clickable(
		interactionSource = bSource,
		indication = null,
		enabled = enabled,
		onClickLabel = onClickLabel,
		role = role,
	) {
		clickWithDelay(onClickState, clickHandler, delayedClickState)
	}
}

/**
 * Executes the delayed click with 400ms debounce using clickHandler 
 * 
 * @param onClick will be called on every click
 * @param clickHandler object with the changed lastTime value
 * @param onClickWithDelay will be executed if at least 400ms passed since the last delayed click
 */
private fun clickWithDelay(
	onClick: State<() -> Unit>,
	clickHandler: ClickDelay,
	onClickWithDelay: State<() -> Unit>,
) {
	// onClick runs on every click, whether or not the delayed action fires.
	onClick.value.invoke()
	// lastTime changes only when the action fires, so rapid clicks do not extend the wait. With
	// lastTime 1000 and now 1300, the gap of 300 is under 400 and the action is skipped; with now
	// 1400 it fires.
	if (clickHandler.now - clickHandler.lastTime >= 400) {
		onClickWithDelay.value.invoke()
		clickHandler.lastTime = clickHandler.now
	}
}
