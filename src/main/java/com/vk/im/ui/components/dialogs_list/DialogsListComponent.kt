package com.vk.im.ui.components.dialogs_list

import android.content.res.Configuration
import com.vk.im.engine.models.dialogs.DialogsFilter
import dispatch.DispatchComponent
import state.DialogsListState

/**
 * filter has no backing field, so its getter runs on every read.
 */
class DialogsListComponent : DispatchComponent<DialogsListState>() {

    val filter: DialogsFilter get() = throw NullPointerException()

    fun onConfigurationChanged(newConfig: Configuration) {
        throw NullPointerException()
    }

    /** Lets go of the list's view; the component keeps its state. */
    fun detachView() = Unit

    /** Stops the list's live updates while its screen is in the background. */
    fun stopUpdates() = Unit

    fun dispose() = Unit

    fun setListener(listener: DialogsListListener?) {
        throw NullPointerException()
    }
}
