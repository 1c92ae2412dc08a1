/*
 * Drives the message-request panel for one dialog at a time. bind takes each dialog update and
 * merges its profiles. When the dialog is flagged and its request is pending, bind creates the
 * view holder once, fills it with a model and reports the request as shown; otherwise it hides any
 * panel already shown. Actions from the holder come back through PresenterActions. They become
 * engine commands that accept or reject the request for the last bound peerId, or they open a
 * profile or close the panel.
 */
package com.vk.im.ui.components.chat_mr

import android.view.ViewGroup
import com.vk.dto.common.Peer
import com.vk.dto.common.asUserId
import com.vk.im.engine.models.MsgRequestStatus
import com.vk.im.engine.models.ProfilesInfo
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.dialogs.DialogExt
import commands.MsgRequestShownCmd
import host.ComponentHost
import app.dispatch2.BaseFragment2
import engine.DialogsEngine
import im.requests.MsgRequestStatusChangeCmd
import res.Ids

class MessageRequestPresenter(
    private val dialogsEngine: DialogsEngine,
    private val imEngine: ComponentHost,
    private val closeListener: CloseListener
) : BaseFragment2() {

    private val actionsListener = PresenterActions()

    /**
     * Resolved once, when the first model is built, and reused after that.
     */
    private val currentMember = lazy {
        dialogsEngine.peerMdProvider.getCurrentMember()
    }

    /**
     * Accumulates profiles across binds, since each bind merges into it rather than replacing it.
     */
    private val profilesInfo = ProfilesInfo()

    private var viewHolder: MessageRequestViewHolder? = null
    /**
     * Updated on every bind, even when the panel ends up hidden; accept and reject act on this id.
     */
    private var peerId = 0L

    fun bind(container: ViewGroup, dialogExt: DialogExt) {
        peerId = dialogExt.dialogId
        profilesInfo.mergeFrom(dialogExt.profilesInfo)

        if (!dialogExt.isFlagW) {
            viewHolder?.hidePopup()
            return
        }

        val dialog = dialogExt.dialog

        val holder = viewHolder
        // The holder is created only for the first pending dialog; later binds while it exists and
        // is still pending do not rebind it.
        if (holder == null && dialog != null && dialog.msgRequestStatus == MsgRequestStatus.PENDING) {
            val newHolder = MessageRequestViewHolder(
                actionsListener,
                container,
                Ids.msgRequestStub
            )

            viewHolder = newHolder

            // Members are left empty with a count of zero here; the subtitle count comes from the
            // chat settings instead.
            val model = ChatMessageRequestModel(
                dialog = dialog,
                membersActive = emptyList(),
                membersCount = 0,
                profilesInfo = profilesInfo,
                currentMember = currentMember.value,
                inviter = dialog.inviter
            )

            newHolder.bindModel(model)

            notifyRequestShown(dialog)

        } else if (holder != null && dialog?.msgRequestStatus != MsgRequestStatus.PENDING) {
            // The holder stays assigned after hiding, so later pending binds do not create a new
            // one.
            viewHolder?.hidePopup()
        }
    }

    private fun notifyRequestShown(dialog: Dialog) {
        dialogsEngine.submitSingle(MsgRequestShownCmd(
            null,
            true,
            dialog.peer
        ))
    }

    private fun acceptRequest() {
        dialogsEngine.submitSingle(MsgRequestStatusChangeCmd(
            Peer.fromId(peerId),
            MsgRequestStatus.ACCEPTED,
            false
        ))
    }

    private fun rejectRequest(shouldBlock: Boolean) {
        dialogsEngine.submitSingle(MsgRequestStatusChangeCmd(
            Peer.fromId(peerId),
            MsgRequestStatus.REJECTED,
            shouldBlock
        ))
    }

    private fun openConversation(peer: Peer) {
        // Relies on viewHolder being set, which holds because this is reached only from clicks on
        // that holder.
        imEngine.profileOpener.open(viewHolder!!.getContext(), peer.asUserId())
    }

    interface CloseListener {
        fun onClose()
    }

    private inner class PresenterActions : MessageRequestViewHolder.ActionsListener {
        override fun onClose() = closeListener.onClose()

        override fun onPeerClick(peer: Peer) = openConversation(peer)

        override fun onAccept() = acceptRequest()

        /**
         * The popup's positive choice rejects without blocking; the negative choice rejects and
         * blocks.
         */
        override fun onPopupMuteChanged(isBlocked: Boolean) = rejectRequest(isBlocked)

    }

    companion object
}
