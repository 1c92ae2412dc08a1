/*
 * Immutable state of a two-column TV menu: each column carries its expansion flag, sections,
 * selection and focus, plus the section to return to. The predicates derive the layout mode from
 * the two expansion flags, and stub exposes one shared instance with both columns collapsed and
 * empty.
 */
package tv.menu

import com.vk.tv.domain.model.section.TvSection

data class TvMenuSection(
    val sectionsLeft: LeftSection,
    val sectionsRight: RightSection,
    val primaryToBackSection: TvSection? = null,
    val currentSelectedSection: TvSection? = null,
    val isShowVkLogo: Boolean = true,
) {

    fun isBothCollapsed(): Boolean = !sectionsLeft.isExpanded && !sectionsRight.isExpanded

    /**
     * True only for left collapsed with right expanded, and false when both are expanded.
     */
    fun isRightExpanded(): Boolean = !sectionsLeft.isExpanded && sectionsRight.isExpanded

    /**
     * The section that has focus: the right column's while it is expanded, else the left one's.
     */
    val focusedSection: TvSection?
        get() = if (isRightExpanded()) sectionsRight.focusedSection else sectionsLeft.focusedSection

    fun isSettingsMain(): Boolean =
        isRightExpanded() && currentSelectedSection?.type == TvSection.Type.SETTINGS_MAIN

    /**
     * Left expanded and right either empty or also expanded.
     */
    fun isLeftExpandedAlone(): Boolean =
        (sectionsLeft.isExpanded && sectionsRight.sections.isEmpty()) ||
            (sectionsLeft.isExpanded && sectionsRight.isExpanded)

    /**
     * Compares by id, so a missing selection and a missing back section (null == null) count as
     * the same.
     */
    fun isSameSelectedSection(): Boolean =
        sectionsLeft.selectedSection?.id == primaryToBackSection?.id

    data class LeftSection(
        val isExpanded: Boolean = false,
        val sections: List<TvSection> = emptyList(),
        val selectedSection: TvSection? = null,
        val focusedSection: TvSection? = null,
    ) {

        /**
         * Re-finds the selection by id in the current list, giving null once it has been removed.
         */
        fun findSelectedSection(): TvSection? =
            sections.find { it.id == selectedSection?.id }
    }

    data class RightSection(
        val isExpanded: Boolean = false,
        val leftSection: TvSection? = null,
        val sections: List<TvSection> = emptyList(),
        val selectedSection: TvSection? = null,
        val focusedSection: TvSection? = null,
    )

    companion object {

        private val STUB = TvMenuSection(
            sectionsLeft = LeftSection(),
            sectionsRight = RightSection()
        )

        val stub: TvMenuSection
            get() = STUB
    }
}
