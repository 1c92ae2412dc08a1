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

    fun setListener(listener: DialogsListListener?) {
        throw NullPointerException()
    }
}
