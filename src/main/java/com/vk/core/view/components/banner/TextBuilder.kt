/*
 * Maps the banner's middle text model to a Compose MiddleSlot.Text, resolving string resources and
 * color states during composition. Plain text keeps its semantics; expandable text also carries
 * its labels, line limit and callbacks.
 */
package com.vk.core.view.components.banner

import androidx.compose.runtime.Composable
import com.vk.core.compose.banner.MiddleSlot
import com.vk.core.compose.ext.rememberAnnotatedString
import theming.ColorStates
import theming.StringResources

/**
 * Creates the Compose banner text from the VkBanner data model.
 * Called from @Composable context.
 */
@Composable
fun buildText(text: VkBanner.Middle.Text?): MiddleSlot.Text? {
	// Binding the subject to t lets each branch read the smart-cast subtype's fields.
	return when (val t = text) {
		is VkBanner.Middle.Text.Plain -> {
			MiddleSlot.Text.Plain.createFromText(
				text = StringResources.resolve(t.text),
				semanticsConfiguration = t.semantics
			)
		}

		is VkBanner.Middle.Text.Expandable -> {
			// Only this branch builds an annotated string, which the expandable slot takes in
			// place of plain text.
			val annotatedString = rememberAnnotatedString(StringResources.resolve(t.text))

			MiddleSlot.Text.Expandable.create(
				text = annotatedString,
				isExpanded = t.isExpanded,
				onExpandRequest = t.onExpand,
				collapsedLabel = StringResources.resolve(t.collapsedLabel),
				collapsedLines = t.collapsedLines,
				expandedLabel = StringResources.resolve(t.expandedLabel),
				showExpandLabel = t.showExpandLabel,
				onCollapse = t.onCollapse,
				expandedLabelTextColor = ColorStates.resolve(t.expandedLabelTextColor),
				collapsedLabelTextColor = ColorStates.resolve(t.collapsedLabelTextColor),
				onLinkClick = t.onLinkClick,
				semanticsConfiguration = t.semantics
			)
		}

		// A null model yields no text slot.
		null -> null
	}
}
