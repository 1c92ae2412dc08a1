package com.vk.search

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentManager
import com.vk.core.extensions.addTo
import com.vk.core.extensions.disposeWith
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.core.ui.bottomsheet.internal.SheetConfig
import com.vk.search.view.VkBaseSearchParamsView
import com.vk.superapp.core.utils.ErrorReporter
import events.Relay
import theme.ThemeAttrs

/**
 * Shows the search-params bottom sheet and keeps its cancel action in step with relay events.
 */
internal class SearchBottomSheetController(activity: Activity, view: View) {
    private val disposables = oe0.b_2()
    private var bottomSheet = BottomSheetDialog.Builder(activity)
        .setCustomView(view)
        .setCancelText(AppContextProvider.cancel)
        .setCancelColor(ThemeAttrs.accent)
        .setOnCancelClick {
            (view as VkBaseSearchParamsView).apply {
                // Cancel resets the params in place, then refreshes the view to show the defaults;
                // the cast requires the custom view to be a VkBaseSearchParamsView.
                searchParams.reset()
                updateWithNewSearchParams()
            }
        }
        .setOnShow {
            // Subscriptions start only once the sheet is shown; each one is added to disposables.
            subscribeToEvents()
        }
        .setDoneText(AppContextProvider.done)
        .setSheetConfig(SheetConfig())
        .build()

    private fun subscribeToEvents() {
        val eventHub = Relay

        eventHub
            .instance()
            .events()
            .T { it is SearchParamsEvent }
            .q0(me0.b_2.e())
            .P0(
                {
                    val searchParamsEvent = it as SearchParamsEvent
                    // Cancel only resets to defaults, so it is hidden while the params already are
                    // default.
                    val visibility = if (searchParamsEvent.isDefaultParams()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    bottomSheet.setCancelVisibility(visibility)
                },
                ErrorReporter::e
            ).addTo(disposables)

        // A reset event closes the sheet.
        eventHub
            .instance()
            .events()
            .T { it is SearchResetEvent }
            .q0(me0.b_2.e())
            .P0(
                { bottomSheet.dismiss() },
                ErrorReporter::e
            ).disposeWith(disposables)
    }

    private fun SearchParamsEvent.isDefaultParams(): Boolean = searchParams.isDefault()

    fun showSearchDialog(manager: FragmentManager) {
        bottomSheet.show(null, manager)
    }
}
