/*
 * Shows a paging sticker preview in a StatusBarPopup. showPreview opens the popup only when it is
 * not already showing, but every call reloads the stickers and posts HubClosed. dismissPreview
 * closes the popup through the view's callback and posts HubOpened.
 */
package com.vk.stickers.longtap

import android.content.Context
import android.view.View
import app.stickers.events.EventHub
import app.ui.popup.StatusBarPopup
import com.vk.dto.stickers.StickerItem
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking

internal class StickerSimpleLongtapPresenter(context: Context) {

    private val view: LongtapView = StickerSimpleLongtapView(context)
    private val presenter: StatusBarPopup = StatusBarPopup(view.view)
    init {
        presenter.setOnDismissListener {
            view.dismiss()
        }
    }

    fun show(data: List<StickerItem>, currentIndex: Int, anchor: View) {
        showPreview(data, currentIndex, anchor)
    }

    fun dismissPreview() {
        view.startDismiss(Runnable {
            presenter.dismiss()
        })
        EventHub.events.accept(EventHub.HubOpened())
    }

    fun showPreview(
        data: List<StickerItem>,
        currentIndex: Int,
        anchor: View
    ) {
        // When the popup is already open, repeated calls only swap the data and index, so the show
        // event is logged once per opening.
        if (!presenter.isShowing()) {
            this.presenter.show(anchor)
            view.startShow(anchor)
            EventTracking.log(
                Event.builder().name("UI.STICKERS.LONG_TAP_PREVIEW_SHOW").build()
            )
        }
        view.load(data, currentIndex)
        EventHub.events.accept(EventHub.HubClosed())
    }

    fun onShown() {

    }
}
