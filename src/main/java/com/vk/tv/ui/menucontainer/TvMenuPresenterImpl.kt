/*
 * Loads the smart TV video catalog, turns its sections into left-menu items and pushes them to
 * TvMenuView, together with the current account and an optional interests onboarding. Each load
 * maps the response into a SectionsState, then on the main looper refills the shared sections
 * list, which updateSelection later re-marks. The running request is stored through a
 * DisposableHolder delegate, and disposeRequest disposes it. start also sends the account first;
 * reload and resumeIfPending only run the load again.
 */
package com.vk.tv.ui.menucontainer

import apicall.toApiCall
import catalog.api.CatalogApiFactory
import com.vk.api.base.toApiRequest
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseLinkButtonActionTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockDto
import com.vk.api.generated.catalog.dto.CatalogLayoutDto
import com.vk.bridges.CurrentProfile
import com.vk.bridges.CurrentProfileHolder
import com.vk.core.concurrent.ThreadPools
import com.vk.core.util.DisposableHolder
import com.vk.log.L
import com.vk.toggle.FeatureToggles
import com.vk.tv.entity.TvInterestsOnboardArgModel
import com.vk.tv.entity.catalog.TvCatalogSection
import com.vk.tv.toggles.TvAppFeatures
import com.vk.tv.ui.menucontainer.adapter.LeftMenuItem
import io.reactivex.rxjava3.disposables.Disposable

class TvMenuPresenterImpl(
    private val view: TvMenuView
) : TvMenuPresenter {

    private val disposableHolder = DisposableHolder()
    /**
     * Holds the current load's subscription; every loadSections assigns to it.
     */
    private var disposable: Disposable? by disposableHolder

    /**
     * Mirrors the last delivered items. Only the list is copied for the view, so the item objects
     * are shared. It is cleared when a load subscribes and refilled only on success, so it stays
     * empty after a failed load.
     */
    private val sections = mutableListOf<LeftMenuItem>()

    /**
     * Overwritten by each load with the catalog's defaultSection, which may be null.
     */
    private var selectedSectionId: String? = null
    private var pendingRefresh: Boolean = false

    override fun start() {
        applyAccount(CurrentProfileHolder.get())
        loadSections()
    }

    override fun reload() {
        loadSections()
    }

    /**
     * Clears every item's selection and visibility, then marks the SectionItem whose id matches.
     * The index falls back to 0 when none matches, e.g. with a null id. Example: [Search, A, B]
     * with id B → index 2.
     */
    override fun updateSelection() {
        var selectedIndex = 0
        sections.forEachIndexed { index, item ->
            item.isSelected = false
            item.isVisible = false
            if (item is LeftMenuItem.SectionItem && item.section.sectionId == selectedSectionId) {
                item.isSelected = true
                selectedIndex = index
            }
        }
        view.showSections(selectedIndex, sections.toList())
    }

    override fun resumeIfPending() {
        // The flag is cleared before loading, so a deferred load runs once per flag.
        if (pendingRefresh) {
            pendingRefresh = false
            loadSections()
        }
    }

    override fun disposeRequest() {
        disposable?.dispose()
    }

    private fun applyAccount(account: CurrentProfile) {
        // An unauthorized profile is reported as null, which the fragment treats as signed out.
        val config = if (account.isAuthorized()) account.account else null
        view.onAccountChanged(config)
    }

    private fun loadSections() {
        val requester = CatalogApiFactory
            .create()
            .catalogGetVideoSmartTV(needBlocks = true, needStubBlocks = true)
        // A missing catalog or section list fails the Single through error(...) and ends in
        // showError. Subscribing clears sections first, so the old items are gone as soon as a new
        // load starts.
        disposable = toApiRequest(toApiCall(requester))
            .toSingle()
            .map { response ->
                var selectedIndex = 0
                // Taken only from the default section, and only when the onboarding toggle is on.
                var onboardModel: TvInterestsOnboardArgModel? = null
                selectedSectionId = response.catalog?.defaultSection
                // Local list that shadows the field; the field is filled only in the success
                // callback.
                val sections = mutableListOf<LeftMenuItem>()
                // Each section adds exactly one item, so the response index equals the item's
                // position. Example: [search, feed(default)] → selectedIndex 1.
                response.catalog?.sections?.forEachIndexed { index, section ->
                    if (section.type == "search") {
                        // A "search" section becomes a SearchItem, which is never marked selected
                        // even if it is the default.
                        sections.add(LeftMenuItem.SearchItem(TvCatalogSection.fromDto(section)))
                    } else {
                        val item = LeftMenuItem.SectionItem(TvCatalogSection.fromDto(section))
                        // If several sections carry the default id, the last one sets
                        // selectedIndex.
                        if (section.id == selectedSectionId) {
                            selectedIndex = index
                            item.isSelected = true
                        }
                        sections.add(item)
                    }
                    if (FeatureToggles.isToggleEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_INTERESTS_ONBOARD) &&
                        section.id == selectedSectionId
                    ) {
                        onboardModel = mapOnboarding(section.blocks)
                    }
                } ?: error("Can't exist sections")
                // Carries the mapped result to the main-looper callback.
                SectionsState(
                    selectedIndex = selectedIndex,
                    sections = sections,
                    onboarding = onboardModel
                )
            }
            .observeOn(ThreadPools.mainLooperScheduler)
            .doOnSubscribe { sections.clear() }
            .subscribe({ data ->
                sections.addAll(data.sections)
                // The view gets a copy of the list, not the field itself.
                view.showSections(data.selectedIndex, sections.toList())
                // mapOnboarding can return a model with no interests, which is not shown.
                if (data.onboarding?.interests?.isNotEmpty() == true) {
                    view.showOnboarding(data.onboarding)
                }
            }, { error ->
                L.i(error)
                // The error is logged, and sections stays empty after the clear made on subscribe.
                view.showError()
            })
    }

    /**
     * Returns null without blocks or without an ACTION block in CHIPS layout. Interests and the
     * submit title come from that block's first ONBOARDING action; without one, the model still
     * returns, but with no interests.
     */
    private fun mapOnboarding(blocks: List<CatalogBlockDto>?): TvInterestsOnboardArgModel? {
        blocks ?: return null
        // Onboarding data comes in the action block laid out as chips
        val chipsBlock = blocks.firstOrNull { block ->
            block.dataType == CatalogBlockDataTypeDto.ACTION &&
                block.layout.name == CatalogLayoutDto.NameDto.CHIPS
        } ?: return null
        val interests = mutableListOf<TvInterestsOnboardArgModel.Interest>()
        val catalogButton = chipsBlock.actions?.firstOrNull { action ->
            action.action?.type == BaseLinkButtonActionTypeDto.ONBOARDING
        }
        var needRequestTitle = ""
        var needOpenButtonTitle = ""
        if (catalogButton != null) {
            needRequestTitle = catalogButton.title.orEmpty()
            needOpenButtonTitle = catalogButton.text.orEmpty()
            // Missing values become empty strings, and an option counts as selected only when its
            // flag is YES.
            catalogButton.options?.forEach { intrest ->
                interests.add(
                    TvInterestsOnboardArgModel.Interest(
                        id = intrest.value.orEmpty(),
                        title = intrest.text.orEmpty(),
                        isSelected = intrest.selected == BaseBoolIntDto.YES
                    )
                )
            }
        }
        // The title and subtitle come from the chips block's layout; blockId identifies that
        // block.
        return TvInterestsOnboardArgModel(
            title = chipsBlock.layout.title.orEmpty(),
            subtitle = chipsBlock.layout.subtitle.orEmpty(),
            submitTitle = needOpenButtonTitle,
            blockId = chipsBlock.id,
            interests = interests
        )
    }

    /**
     * Result of one load: the items, the default's index and the onboarding, if any.
     */
    class SectionsState(
        val selectedIndex: Int,
        val sections: List<LeftMenuItem>,
        val onboarding: TvInterestsOnboardArgModel?
    )
}
