/*
 * Rebuilds the TV menu state when the menu collapses, expands or moves item focus. Each change is
 * reported twice: first as an event on the event channel, then as the rebuilt state passed to the
 * state listener inside an intent. Every method that takes a state does nothing unless that state
 * is MenuState.Main. Collapse and expand decide whether the logo shows by passing the focused
 * section to isAllowedInMenu, and keep the current flag when nothing is focused.
 */
package com.vk.tv.features.menu.presentation.delegates

import com.vk.mvi.core.EventChannel
import com.vk.tv.domain.model.section.TvClickedSection
import com.vk.tv.domain.model.section.TvContentsSection
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.section.TvTitleSection
import com.vk.tv.features.menu.presentation.MenuState
import com.vk.tv.features.menu.presentation.TvMenuIntent
import com.vk.tv.features.menu.presentation.TvMenuViewEvent
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState

internal class MenuStateController(
    private val eventChannel: EventChannel<TvMenuViewEvent>,
    private val stateListener: (TvMenuIntent) -> Unit,
) {
    /**
     * Nothing changes while the right column's selected section is one of the three settings
     * types. Otherwise both columns close and lose focus. The right column is refilled with the
     * contents of the left column's selected section, or emptied when that section is not a
     * contents section.
     */
    fun collapseMenu(currentState: MenuState) {
        if (currentState !is MenuState.Main) return

        val selectedSection = currentState.menu.sectionsRight.selectedSection
        if (selectedSection != null && isAllowedContainedSection(selectedSection)) return

        val sectionItems =
            (currentState.menu.sectionsLeft.findSelectedSection() as? TvContentsSection)?.contents
                ?: emptyList()

        val focusedSection = currentState.menu.focusedSection
        val showLogo = if (focusedSection != null) {
            // hasRightSection is passed as false, so a SETTING_AGREEMENT section counts as allowed
            // here.
            isAllowedInMenu(focusedSection, false)
        } else {
            currentState.menu.isShowVkLogo
        }

        val newState = currentState.menu.copy(
            sectionsLeft = currentState.menu.sectionsLeft.copy(isExpanded = false, focusedSection = null),
            sectionsRight = currentState.menu.sectionsRight.copy(
                isExpanded = false,
                sections = sectionItems,
                focusedSection = null
            ),
            isShowVkLogo = showLogo,
        )

        // The COLLAPSED event is sent before the new state is handed to the listener.
        eventChannel.send(TvMenuViewEvent.VisibilityChanged(TvMenuVisibleState.COLLAPSED))
        stateListener(TvMenuIntent.SectionSelected(newState))
    }

    /**
     * Only clicked and title sections stay in the right column. The left column stays expanded
     * when autoFocus is set or no such section remains. For example, autoFocus false with two
     * title sections gives a collapsed left column and an expanded right one. Left focus is kept
     * if the right column was already open, and otherwise moves to the left column's selected
     * section.
     */
    fun expandMenu(currentState: MenuState, autoFocus: Boolean) {
        if (currentState !is MenuState.Main) return

        val itemsBasedSections = currentState.menu.sectionsRight.sections.filter {
            it is TvClickedSection || it is TvTitleSection
        }

        val hasRightSection = itemsBasedSections.isNotEmpty()
        val isLeftExpanded = autoFocus || !hasRightSection

        val newFocusedSection =
            if (currentState.menu.sectionsRight.isExpanded) {
                currentState.menu.sectionsLeft.focusedSection
            } else {
                currentState.menu.sectionsLeft.selectedSection
            }

        val focusedSection = currentState.menu.focusedSection
        val showLogo = if (focusedSection != null) {
            isAllowedInMenu(focusedSection, hasRightSection && isLeftExpanded)
        } else {
            currentState.menu.isShowVkLogo
        }

        val newState = currentState.menu.copy(
            sectionsLeft = currentState.menu.sectionsLeft.copy(
                isExpanded = isLeftExpanded,
                focusedSection = newFocusedSection,
            ),
            sectionsRight = currentState.menu.sectionsRight.copy(
                isExpanded = hasRightSection,
                leftSection = currentState.menu.sectionsLeft.selectedSection,
                sections = itemsBasedSections,
                focusedSection = currentState.menu.sectionsRight.focusedSection
                    ?: currentState.menu.sectionsRight.selectedSection,
            ),
            isShowVkLogo = showLogo,
        )

        eventChannel.send(TvMenuViewEvent.VisibilityChanged(TvMenuVisibleState.EXPANDED))
        stateListener(TvMenuIntent.SectionFocused(newState))
    }

    /**
     * Only sends the focus event for the index. The state is not changed and the index is not
     * checked against any range.
     */
    fun selectItem(
        currentState: MenuState,
        itemIndex: Int
    ) {
        if (currentState !is MenuState.Main) return
        eventChannel.send(TvMenuViewEvent.ItemFocused(itemIndex))
    }

    /**
     * SETTING_AGREEMENT is rejected only when hasRightSection is true, while the six other listed
     * types are rejected in every case.
     */
    fun isAllowedInMenu(section: TvSection, hasRightSection: Boolean): Boolean {
        return !(section.type == TvSection.Type.SETTING_AGREEMENT && hasRightSection) &&
                section.type !== TvSection.Type.WATCH_HISTORY &&
                section.type !== TvSection.Type.SUBSCRIBES_ITEM &&
                section.type !== TvSection.Type.INLINED_GROUP &&
                section.type !== TvSection.Type.SEARCH &&
                section.type !== TvSection.Type.AUTH &&
                section.type !== TvSection.Type.KIDS
    }

    private fun isAllowedContainedSection(tvSection: TvSection): Boolean =
        tvSection.type == TvSection.Type.SETTING_AGREEMENT
                || tvSection.type == TvSection.Type.SETTING_ABOUT
                || tvSection.type == TvSection.Type.SETTINGS_MAIN
}
