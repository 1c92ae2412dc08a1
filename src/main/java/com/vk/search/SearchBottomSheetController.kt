/*
 * Wraps a search-parameters view in a bottom sheet and keeps the sheet in step with events from
 * the shared Relay stream. Showing the sheet subscribes to that stream, and dismissing it clears
 * the subscriptions, so events are handled only while the sheet is on screen. Parameter events
 * show or hide the cancel button, reset events close the sheet, and all of this handling runs on
 * the main thread.
 */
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
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import theme.ThemeAttrs

internal class SearchBottomSheetController(activity: Activity, view: View) {
    /**
     * Holds both relay subscriptions; it is cleared on show, on dismiss and on reset.
     */
    private val disposables = CompositeDisposable()
    private var bottomSheet = BottomSheetDialog.Builder(activity)
        .setCustomView(view)
        .setCancelText(AppContextProvider.cancel)
        .setCancelColor(ThemeAttrs.accent)
        .setOnCancelClick {
            (view as VkBaseSearchParamsView<*>).apply {
                // Cancel empties the view's parameters, then asks the view to update from them.
                searchParams.clear()
                updateWithNewSearchParams()
            }
        }
        .setOnShow {
            // Subscriptions start only when the sheet appears, not at construction.
            subscribeToEvents()
        }
        .setOnDismissListener { disposables.clear() }
        .setDoneText(AppContextProvider.done)
        .setSheetConfig(SheetConfig())
        .build()

    private fun subscribeToEvents() {
        // Each show subscribes again, so the old subscriptions are dropped first to avoid
        // duplicate handlers.
        disposables.clear()
        val eventHub = Relay

        eventHub
            .instance()
            .events()
            .filter { it is SearchParamsEvent }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val searchParamsEvent = it as SearchParamsEvent
                    // Empty parameters count as the defaults and hide cancel, while a single
                    // parameter is enough to show it.
                    val visibility = if (searchParamsEvent.isDefaultParams()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    bottomSheet.setCancelVisibility(visibility)
                },
                ErrorReporter::report
            ).addTo(disposables)

        eventHub
            .instance()
            .events()
            .filter { it is SearchResetEvent }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    bottomSheet.dismiss()
                    // Ends both subscriptions at once, so no further events reach the closed
                    // sheet.
                    disposables.clear()
                },
                ErrorReporter::report
            ).disposeWith(disposables)
    }

    private fun SearchParamsEvent.isDefaultParams(): Boolean = searchParams.isEmpty()

    fun showSearchDialog(manager: FragmentManager) {
        // Showing the sheet triggers the show callback, which starts the event subscriptions.
        bottomSheet.show(null, manager)
    }
}
