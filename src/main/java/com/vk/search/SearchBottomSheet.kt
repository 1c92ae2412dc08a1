/*
 * Builds a bottom sheet attached to a search view and drives its visibility from bus events.
 * Subscriptions begin only when the sheet's refresh callback runs: SearchParamsHolder events show
 * or hide the sheet, and HideSearchParamsEvent hides it. Every subscription is collected in
 * disposables.
 */
package com.vk.search

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentManager
import com.vk.core.extensions.addTo
import com.vk.core.extensions.disposeWith
import com.vk.core.ui.bottomsheet.BottomSheetBuilders
import com.vk.core.ui.bottomsheet.internal.BottomSheetSettings
import com.vk.search.view.SearchView
import com.vk.superapp.core.utils.AppLogger2
import rxbus.RxBus

class SearchBottomSheet(activity: Activity, view: View) {

    private val bottomSheet: BottomSheetBuilders
    private val disposables = pa0.b_2()

    init {
        // The reset callback casts view to SearchView, so a view of any other type throws when
        // reset runs; the view's params are cleared before it is reset.
        bottomSheet =
            BottomSheetBuilders.BottomSheetBuilder(activity)
                .attach(view)
                .setTitle(SearchStrings.title)
                .setBinder(ScopeItemBinder)
                .setOnReset {
                    (view as SearchView).searchParams.clear();
                    view.reset()
                }
                .setOnRefresh { bindObservables() }
                .setFooter(SearchStrings.footer)
                .setSettings(BottomSheetSettings())
                .build()
    }

    /**
     * Runs on each refresh, and each run adds two new subscriptions to disposables.
     */
    private fun bindObservables() {
        RxBus.instance().events()
            .W { it is SearchParamsHolder }
            .u0(na0.b_2.e())
            .R0(
                {
                    // This cast relies on the type test passed in the lambda above.
                    val holder = (it as SearchParamsHolder)
                    // The sheet is gone when the params are empty, e.g. right after they are
                    // cleared.
                    bottomSheet.setVisibility(if (isSearchEmpty(holder)) View.GONE else View.VISIBLE)
                }, AppLogger2::e
            )
            .addTo(disposables)

        RxBus.instance().events()
            .W { it is HideSearchParamsEvent }
            .u0(na0.b_2.e())
            .R0({ bottomSheet.hide() }, AppLogger2::e)
            .disposeWith(disposables)
    }

    /**
     * isEmpty may be an override, such as the one in VkPeopleSearchParams.
     */
    private fun isSearchEmpty(params: SearchParamsHolder) = params.params.isEmpty()

    fun showIn(manager: FragmentManager) {
        bottomSheet.show(null, manager)
    }
}
