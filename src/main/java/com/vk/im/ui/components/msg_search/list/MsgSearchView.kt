/*
 * Describes what the message search screen must offer: showing dialogs, peer results, progress,
 * the empty state and hints, and hiding itself with a HideReason. openResult takes an untyped
 * result together with the SearchMode it was found in, and three methods take a list position.
 */
package com.vk.im.ui.components.msg_search.list

import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.SearchMode
import com.vk.im.engine.models.dialogs.Dialog
import entities.PeerEntity

interface MsgSearchView {

    fun isDialogVisible(dialog: Dialog): Boolean

    fun canOpenDialog(dialog: Dialog): Boolean

    fun setQueryText(text: String)

    fun canLoadMore(): Boolean

    fun showDialog(dialog: Dialog, profiles: ProfilesSimpleInfo, position: Int)

    fun showEmpty()

    fun updateDialog(dialog: Dialog, position: Int, count: Int)

    fun hide(reason: HideReason, animate: Boolean)

    fun setTitle(title: String)

    fun showResult(result: PeerEntity)

    fun showProgress()

    fun isAttached(): Boolean

    fun openResult(result: Any, mode: SearchMode, position: Int)

    fun showHint(hint: CharSequence,
                 mode: SearchMode
    )
}
