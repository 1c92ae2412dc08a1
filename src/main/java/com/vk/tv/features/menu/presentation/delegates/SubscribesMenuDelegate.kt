/*
 * Loads pages of subscribed groups and merges them into the subscriptions root of the TV menu.
 * loadSections fetches either the items of a parent section or the next page from the stored link,
 * turns group items into inlined group sections and reports them as a SectionsLoaded action.
 * publishState then merges such a list through buildSubscribeState into the root's contents in the
 * left column, and into the right column too when the root is selected. checkLoadMore asks for the
 * next page as focus nears the end of the list, and onProfileSelected removes an unsubscribed
 * group. Calls share the running load, the next-page link and the group remembered by
 * openFirstGroup.
 */
package com.vk.tv.features.menu.presentation.delegates

import app.tv.sections.TvSections
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import com.vk.core.extensions.indexOfFirstOrNull
import com.vk.metrics.eventtracking.EventTracking
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvGroupItem
import com.vk.tv.domain.model.section.TvContentsSection
import com.vk.tv.domain.model.section.TvDefaultSection
import com.vk.tv.domain.model.section.TvInlinedGroupSection
import com.vk.tv.domain.model.section.TvLoadingSection
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.section.TvTitleSection
import com.vk.tv.domain.model.section.TvToUpSection
import com.vk.tv.features.menu.presentation.MenuState
import com.vk.tv.features.menu.presentation.TvMenuAction
import com.vk.tv.features.menu.presentation.TvMenuIntent
import app.tv.content.getProfileId
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import tv.menu.TvMenuSection
import app.tv.repository.TvCatalogRepository

class SubscribesMenuDelegate(
    private val catalogRepository: TvCatalogRepository,
    private val disposables: CompositeDisposable,
    private val stateConsumer: (TvMenuIntent) -> Unit,
    private val actionConsumer: (TvMenuAction) -> Unit,
    private val loadingTitle: String,
    private val toUpTitle: String,
    private val minItemsForToUp: Int,
) {
    /**
     * A new request starts only when this is null or already disposed, so a call made while a load
     * is running is dropped.
     */
    private var loadDisposable: Disposable? = null

    /**
     * Set on each successful load to that page's link for the next page, or null when the page has
     * none.
     */
    private var lastLink: TvMediaContainerLink? = null

    /**
     * Set by openFirstGroup. onProfileSelected switches back to it when the selected group is
     * subscribed.
     */
    private var subscribeSection: TvSection? = null

    fun loadSections(
        currentState: MenuState,
        parentSection: TvSection? = null
    ) {
        if (currentState !is MenuState.Main) return

        if (loadDisposable == null || loadDisposable?.isDisposed == true) {
            val lastLink = lastLink

            // With a parent section, its items are requested from the repository with 50 passed
            // in, and Exit is sent when that request is subscribed. Without one, the stored link
            // fetches the next page. With neither, the method returns without loading.
            val single = when {
                parentSection != null -> catalogRepository.getSectionItems(parentSection, 50)
                    .doOnSubscribe {
                        actionConsumer.invoke(TvMenuAction.Exit)
                    }

                lastLink != null -> catalogRepository.getContainerLink(lastLink)
                else -> return
            }

            // The request runs on the io scheduler. With no observeOn, both callbacks run on the
            // thread that emits. The disposable also joins the shared composite.
            loadDisposable = single
                .subscribeOn(VkExecutors.ioScheduler())
                .subscribe(
                    {
                        val (list, link) = extractGroupSections(it)

                        this.lastLink = link
                        actionConsumer.invoke(
                            TvMenuAction.SectionsLoaded(list, link != null),
                        )
                    },
                    {
                        EventTracking.ErrorLogger.logError(it)
                        actionConsumer.invoke(TvMenuAction.SectionsLoaded(emptyList(), false))
                    }
                ).addTo(disposables)
        }
    }

    fun checkLoadMore(
        currentState: MenuState.Main,
        section: TvSection,
    ) {
        if (currentState.menu.sectionsLeft.focusedSection?.type != TvSection.Type.SUBSCRIBES_ROOT) {
            return
        }

        // The next page is requested when the given section is fewer than 10 positions from the
        // end of the right column. For example, with last index 24, a section at 15 gives 9 and
        // loads, while one at 14 gives 10 and does not. A section not found in the list, or a null
        // link, does nothing.
        val last = currentState.menu.sectionsRight.sections.lastIndex
        val current = currentState.menu.sectionsRight.sections.indexOfFirstOrNull { it == section }

        val pagePosition = 10

        if (current != null && (last - current) < pagePosition) {
            lastLink?.let {
                actionConsumer(TvMenuAction.ContainerOpened(it))
            }
        }
    }

    /**
     * Each INLINE_GROUPS child of a contents section is replaced by a title section with the same
     * title, and other children are kept in order. The consumer receives the untouched list, the
     * section and the result. For any other kind of section the consumer is not called.
     */
    fun replaceInlineGroups(
        sections: MutableList<TvSection>,
        section: TvSection,
        consumer: (MutableList<TvSection>, TvSection, List<TvSection>) -> Unit
    ) {
        if (section !is TvContentsSection) return

        val processedSections = mutableListOf<TvSection>()
        section.contents.forEach { item ->
            if (item.type == TvSection.Type.INLINE_GROUPS) {
                processedSections.add(TvTitleSection(title = item.title))
            } else {
                processedSections.add(item)
            }
        }

        consumer(sections, section, processedSections)
    }

    /**
     * Acts only for a TvGroup while the left column holds a subscriptions root. A subscribed group
     * switches to the remembered group, if there is one. An unsubscribed group is removed from the
     * root's items.
     */
    fun onProfileSelected(currentState: MenuState, profile: TvProfile) {
        if (currentState !is MenuState.Main) return
        if (profile !is TvGroup) return
        if (currentState.menu.sectionsLeft.sections.none { it.type == TvSection.Type.SUBSCRIBES_ROOT }) {
            return
        }

        if (profile.subscribed) {
            subscribeSection?.let { actionConsumer(TvMenuAction.SectionSwitched(it)) }
            return
        }

        stateConsumer(
            TvMenuIntent.ItemOpened(
                buildStateWithoutProfile(
                    currentState,
                    profile
                )
            )
        )
    }

    private fun buildStateWithoutProfile(
        currentState: MenuState.Main,
        profile: TvProfile
    ): TvMenuSection {
        return buildSubscribeState(currentState, ProfileFilterAction(profile))
    }

    /**
     * Sends ItemOpened with a menu where subscribedSections are appended to the subscriptions
     * root.
     */
    fun publishState(
        currentState: MenuState,
        subscribedSections: List<TvSection>,
        hasNext: Boolean,
        hasLoading: Boolean,
        changeInline: Boolean
    ) {
        if (currentState !is MenuState.Main) return

        stateConsumer(
            TvMenuIntent.ItemOpened(
                buildAppendedState(
                    currentState,
                    subscribedSections,
                    hasNext,
                    hasLoading,
                    changeInline
                )
            )
        )
    }

    private fun buildAppendedState(
        currentState: MenuState.Main,
        subscribedSections: List<TvSection>,
        hasNext: Boolean,
        hasLoading: Boolean,
        changeInline: Boolean
    ): TvMenuSection {
        return buildSubscribeState(
            currentState,
            AppendItemsAction(
                changeInline = changeInline,
                subscribedSections = subscribedSections,
                hasNext = hasNext,
                owner = this,
                hasLoading = hasLoading
            )
        )
    }

    private fun buildSubscribeState(
        currentState: MenuState.Main,
        updateSubscribeItems: (items: MutableList<TvSection>) -> Unit,
    ): TvMenuSection {
        // If there is no subscriptions root, or the first one is not a TvDefaultSection, the menu
        // is returned unchanged.
        val containerSection =
            currentState.menu.sectionsLeft.sections.firstOrNull { it.type == TvSection.Type.SUBSCRIBES_ROOT }
                ?: return currentState.menu
        val rootSection = containerSection as? TvDefaultSection ?: return currentState.menu

        // Loading and to-up markers are stripped before the action runs, so markers re-added by
        // AppendItemsAction never pile up.
        val newItems = rootSection.contents
            .filterNot { (it is TvLoadingSection) || (it is TvToUpSection) }
            .toMutableList()

        updateSubscribeItems(newItems)

        val newRightSection = currentState.menu.sectionsRight.copy(
            sections = if (currentState.menu.sectionsLeft.selectedSection?.type == TvSection.Type.SUBSCRIBES_ROOT) {
                newItems
            } else {
                currentState.menu.sectionsRight.sections
            }
        )

        val newLeftSection = currentState.menu.sectionsLeft.copy(
            sections = currentState.menu.sectionsLeft.sections.map {
                if (it.type == TvSection.Type.SUBSCRIBES_ROOT) {
                    (it as TvDefaultSection).copy(contents = newItems)
                } else {
                    it
                }
            }
        )

        return currentState.menu.copy(
            sectionsLeft = newLeftSection,
            sectionsRight = newRightSection,
        )
    }

    /**
     * Keeps only TvGroupItem media of the GroupsItems type and maps each to an inlined group
     * section. The result is paired with that type's link, which may be null.
     */
    private fun extractGroupSections(container: TvMediaContainer): Pair<List<TvSection>, TvMediaContainerLink?> {
        val type = TvMediaContentType.GroupsItems

        val link = container.getLink(type)
        val list = container.getMedia(type)
            .filterIsInstance<TvGroupItem>()
            .map {
                TvInlinedGroupSection(
                    id = it.itemSectionId.orEmpty(),
                    title = it.group.name,
                    profile = it.group,
                    image = it.group.image,
                )
            }

        return list to link
    }

    /**
     * Remembers the first child of the first INLINE_GROUPS entry under the first subscriptions
     * root, then switches to it. It stops silently if any of these is missing or is not a contents
     * section.
     */
    fun openFirstGroup(sections: TvSections) {
        val firstSection = sections.sections.firstOrNull { it.type == TvSection.Type.SUBSCRIBES_ROOT }
        if (firstSection !is TvContentsSection) return
        // find required inline contents section
        val containerSection = firstSection.contents.firstOrNull { it.type == TvSection.Type.INLINE_GROUPS }
        if (containerSection !is TvContentsSection) return

        val target = containerSection.contents.firstOrNull() ?: return
        subscribeSection = target
        actionConsumer(TvMenuAction.SectionSwitched(target))
    }

    companion object

    private class ProfileFilterAction(
        private val profile: TvProfile
    ) : (MutableList<TvSection>) -> Unit {
        /**
         * Removes every inlined group whose profile id equals the selected profile's id.
         */
        override fun invoke(p1: MutableList<TvSection>) {
            p1.removeIf {
                it is TvInlinedGroupSection &&
                    it.profile.getProfileId() == profile.getProfileId()
            }
        }
    }

    private class AppendItemsAction(
        private val changeInline: Boolean,
        private val subscribedSections: List<TvSection>,
        private val hasNext: Boolean,
        private val owner: SubscribesMenuDelegate,
        private val hasLoading: Boolean,
    ) : (MutableList<TvSection>) -> Unit {
        /**
         * If changeInline is set, existing inlined groups are dropped before the new ones are
         * appended. The to-up marker is added only when there is no next page and the count
         * exceeds minItemsForToUp. For example, with a minimum of 20, 21 items add it and 20 do
         * not. The loading marker always goes last.
         */
        override fun invoke(p1: MutableList<TvSection>) {
            val items: MutableList<TvSection> = p1

            if (changeInline) {
                items.removeIf { it is TvInlinedGroupSection }
            }

            items.addAll(subscribedSections)

            if (!hasNext && owner.minItemsForToUp < items.size) {
                items.add(TvToUpSection(owner.toUpTitle))
            }

            if (hasLoading) {
                items.add(TvLoadingSection(owner.loadingTitle))
            }
        }
    }
}
