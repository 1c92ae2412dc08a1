/*
 * Hosts a sticker details view inside a StatusBarPopup and passes it the autoplay settings, the
 * context user and the menu listener. Whenever the popup is dismissed, the view is cleared and
 * HubOpened is posted on EventHub.
 */
package com.vk.stickers.longtap

import android.content.Context
import tracking.TrackedComponent
import stickerkit.AutoPlaySettings
import app.stickers.events.EventHub
import app.ui.popup.StatusBarPopup
import com.vk.stickers.ContextUser

internal class StickerDetailsLongtapPresenter(context: Context, stickerChecker: AutoPlaySettings) : TrackedComponent {
    private val presenter: StatusBarPopup
    private val view: StickerDetailsView = StickerDetailsLongtapView(context)

    init {
        view.setStickerChecker(stickerChecker)
        presenter = StatusBarPopup(view.view, this)
        presenter.setOnDismissListener {
            dismissAndNotify()
        }
    }

    /**
     * Runs from the popup's dismiss listener; the view is cleared before HubOpened is posted.
     */
    private fun dismissAndNotify() {
        view.dismiss()
        EventHub.events.accept(EventHub.HubOpened())
    }

    /**
     * withAnimation true dismisses through the view's exit callback; with false the popup is
     * dismissed at once.
     */
    fun hide(withAnimation: Boolean = false) {
        if (withAnimation) {
            view.startDismiss(Runnable {
                presenter.dismiss()
            })
        } else {
            // Dismisses the popup without waiting for the view's exit callback.
            presenter.dismiss()
        }
    }

    fun onShown() {

    }

    fun setContextUser(user: ContextUser) {
        view.setContextUser(user)
    }

    fun setMenuListener(listener: StickerMenuListener) {
        view.setMenuListener(listener)
    }
}
