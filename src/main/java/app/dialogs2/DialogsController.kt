/*
 * Contract for a controller taking a presenter listener, a DialogsFilter, and refresh and destroy
 * calls.
 */
package app.dialogs2

import com.vk.im.engine.models.dialogs.DialogsFilter

interface DialogsController {
    fun addListener(presenter: DialogsPresenter?)
    fun setFilter(filter: DialogsFilter)
    fun refresh()
    fun destroy()
}
