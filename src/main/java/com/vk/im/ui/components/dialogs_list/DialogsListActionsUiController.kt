/*
 * Keeps a popup manager and a disposable container for the dialogs list's actions. release closes
 * any open popups and then disposes the container.
 */
package com.vk.im.ui.components.dialogs_list

import android.content.Context
import com.vk.im.ui.components.viewcontrollers.popup.PopupManager
import defaults.ScopeDefaults
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.util.DialogsArguments
import messaging.MessageHelper

class DialogsListActionsUiController constructor(
    private val context: Context,
    dialogsArguments: DialogsArguments?,
    placeholder: DialogsListPlaceholder = ScopeDefaults.get().dialogsListPlaceholder(),
    private val dependencies: DialogsListDependencies = DefaultDialogsListDependencies()
) {
    /**
     * The manager is built on first access, but hidePopup and release both read it, so either call
     * creates it if nothing else has yet.
     */
    private val popupLazy: Lazy<PopupManager> = lazy { PopupManager(context) }
    private val popup: PopupManager
        get() = popupLazy.value
    private val messageHelper = MessageHelper(context.applicationContext, null)
    private val actionHandler = CompositeDisposable()
    private val logTag: String = "DialogsListActionsUIController"

    fun hidePopup() {
        popup.dismissAll()
    }

    /**
     * Once the container is disposed, RxJava disposes anything added to it later straight away, so
     * actions started after release do not run on.
     */
    fun release() {
        hidePopup()
        actionHandler.dispose()
    }
}
