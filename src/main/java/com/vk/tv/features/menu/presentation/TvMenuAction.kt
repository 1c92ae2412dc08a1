/*
 * Sealed set of menu actions, each an MviAction. Members declared as objects carry no data. The
 * class members carry what the action refers to: sections, loaded content, a profile, a container
 * link, a flag or an index.
 */
package com.vk.tv.features.menu.presentation

import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.section.TvSection
import content.GroupIdsLoader
import com.vk.mvi.core.data.MviAction

public sealed class TvMenuAction : MviAction {

    /**
     * Carries the whole section list along with a refresh flag, and both are read-only.
     */
    public class SectionsLoaded(
        public val sections: List<TvSection>,
        public val isRefreshing: Boolean,
    ) : TvMenuAction()

    public class ContentLoaded(
        public val content: GroupIdsLoader,
    ) : TvMenuAction()

    public class ProfileSelected(
        public val profile: TvProfile,
    ) : TvMenuAction()

    public class SectionFocused(
        public val section: TvSection,
    ) : TvMenuAction()

    public class SectionSelected(
        public val section: TvSection,
    ) : TvMenuAction()

    public class SectionSwitched(
        public val section: TvSection,
    ) : TvMenuAction()

    /**
     * Refers to the container only through its link, not the container itself.
     */
    public class ContainerOpened(
        public val link: TvMediaContainerLink,
    ) : TvMenuAction()

    public class SectionOpened(
        public val section: TvSection,
    ) : TvMenuAction()

    public object Search : TvMenuAction()

    public object SearchOpened : TvMenuAction()

    public object Profile : TvMenuAction()

    /**
     * This is a data class, so two Init values with the same flag are equal. Leaving the flag out
     * gives true.
     */
    public data class Init(
        val showDefaultSectionOnStart: Boolean = true,
    ) : TvMenuAction()

    public object Settings : TvMenuAction()

    /**
     * Sent by the error view's first button; the menu answers it by opening the settings.
     */
    public object Settings2 : TvMenuAction()

    /**
     * Carries both the earlier section and the current one, so a handler can compare them.
     */
    public class SectionsChanged(
        public val previous: TvSection,
        public val current: TvSection,
    ) : TvMenuAction()

    public object Logout : TvMenuAction()

    public object Retry : TvMenuAction()

    public object Close : TvMenuAction()

    public object Exit : TvMenuAction()

    public object Resume : TvMenuAction()

    /**
     * Expanded() without an argument carries false.
     */
    public class Expanded(
        public val expanded: Boolean = false,
    ) : TvMenuAction()

    /**
     * Carries a plain Int index, and nothing here bounds its range.
     */
    public class ItemSelected(
        public val index: Int,
    ) : TvMenuAction()

    public object Dismiss : TvMenuAction()

    public object Home : TvMenuAction()

    public object Refresh : TvMenuAction()
}
