/*
 * Lazily inflates the message-request panel from a view stub and fills it. onInflated caches each
 * child view once. bindModel inflates first, then writes the dialog avatar, the optional badge,
 * member avatars, title, member count, inviter line and action text. It also wires clicks back to
 * an ActionsListener. The more button opens a confirmation popup whose two answers both report
 * onPopupMuteChanged, one with false and one with true. hidePopup fades the panel and dismisses
 * popups only once inflation has happened.
 */
package com.vk.im.ui.components.chat_mr

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.ui.badge.BadgeDrawable
import com.vk.core.extensions.animateFade
import com.vk.core.extensions.hide
import com.vk.core.extensions.quantityString
import com.vk.core.extensions.show
import com.vk.dto.common.Peer
import com.vk.dto.user.UserSex
import com.vk.extensions.setOnClick
import com.vk.extensions.setTypefaceSpan
import com.vk.im.engine.models.dialogs.ChatSettings
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.ui.components.viewcontrollers.popup.PopupConfigs
import com.vk.im.ui.components.viewcontrollers.popup.PopupManager
import com.vk.im.ui.themes.ThemeColors
import com.vk.im.ui.views.avatars.AvatarView
import com.vk.im.ui.views.avatars.StackAvatarView
import com.vk.typography.FontFamily
import com.vk.typography.FontStyle
import entities.PeerEntity
import res.Ids
import res.Plurals
import app.holder2.Strings
import app.viewstub.ViewStubHolder

internal class MessageRequestViewHolder(
    private val listener: ActionsListener,
    parentView: ViewGroup,
    stubId: Int
) : ViewStubHolder(stubId, parentView) {

    /**
     * All view fields stay null until onInflated runs; the methods that dereference them with !!
     * expect bindModel to have inflated first.
     */
    private var avatarView: AvatarView? = null
    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var membersAvatars: StackAvatarView? = null
    private var actionView: TextView? = null
    private var peerAvatarView: AvatarView? = null
    private var nameView: TextView? = null
    private var acceptButton: View? = null
    private var moreButton: View? = null

    /**
     * Created on first use with the more button's context, so it must not be read before
     * inflation; hidePopup checks isInflated first.
     */
    private val popup = lazy { PopupManager(moreButton!!.context) }

    override fun onInflated(view: View) {
        avatarView = view.findViewById(Ids.dialogAvatar)
        iconView = view.findViewById(Ids.dialogIcon)
        titleView = view.findViewById(Ids.dialogTitle)
        subtitleView = view.findViewById(Ids.dialogSubtitle)
        membersAvatars = view.findViewById(Ids.membersAvatars)
        actionView = view.findViewById(Ids.actionText)
        peerAvatarView = view.findViewById(Ids.inviterAvatar)
        nameView = view.findViewById(Ids.inviterName)
        acceptButton = view.findViewById(Ids.acceptButton)
        moreButton = view.findViewById(Ids.moreButton)

        // The toolbar's navigation icon maps to onClose, which the presenter forwards to its close
        // listener.
        view.findViewById<Toolbar>(Ids.toolbar)
                .setNavigationOnClickListener {
                    listener.onClose()
                }
    }

    private fun buildStatusText(chatSettings: ChatSettings, peerObject: PeerEntity?): CharSequence {
        return SpannableStringBuilder().run {
            // Without a profile the name falls back to an ellipsis and the sex is unknown, so a
            // non-female status string is used.
            val name = peerObject?.name() ?: "..."

            append(name)
            // The span runs from 0 to the current length, which at this point covers only the
            // name, so the status text appended after it keeps the regular face.
            setTypefaceSpan(
                    FontStyle.fromFamily(getContext(), FontFamily.MEDIUM).typeface,
                    0,
                    length
            )
            // There are four outcomes: female with casper, female, casper, or default; e.g. a male
            // inviter in a casper chat gets statusCasper.
            val statusText = when (peerObject?.sex()) {
                UserSex.FEMALE -> if (chatSettings.isCasper) Strings.statusFemaleCasper else Strings.statusFemale
                else -> if (chatSettings.isCasper) Strings.statusCasper else Strings.statusDefault
            }
            append(" ")
            append(getContext().getString(statusText))
        }
    }

    /**
     * The count comes from the chat settings, not from the model's membersCount, which the
     * presenter passes as zero.
     */
    private fun buildMembersText(dialog: Dialog) =
            getContext().quantityString(Plurals.chatMembers, dialog.chatSettings.membersCount)

    private fun getPopup() = popup.value

    fun hidePopup() {
        if (isInflated()) {
            // Fades the inflated panel over 200 ms; if it was never inflated, nothing happens and
            // the lazy popup is not created.
            getInflatedView()?.animateFade(200L)
            getPopup().dismissAll()
        }
    }

    fun bindModel(model: ChatMessageRequestModel) {
        // Inflates before any cached view field is read, so the !! accesses below have their
        // views.
        inflate()

        // Gives the root an empty click handler, so taps on empty parts of the panel trigger
        // nothing.
        getInflatedView()?.setOnClick { }

        val dialog = model.dialog
        val profilesInfo = model.profilesInfo

        // A null inviter or a missing profile yields null here, so the inviter avatar gets a null
        // image list and the name shows as an ellipsis.
        val inviter = profilesInfo.getProfile(model.inviter)

        val inviterAvatar = inviter?.getImageList()
        val chatSettings = dialog.chatSettings

        avatarView!!.bind(profilesInfo.getProfile(dialog.peer))

        // The badge shows only for casper chats, tinted from the dialog's theme; otherwise the
        // icon is hidden, so a rebind does not keep an old badge.
        if (chatSettings.isCasper) {
            val badge = BadgeDrawable.create(avatarView!!.context).apply {
                setInnerTint(ThemeColors.innerTint(dialog.themeId))
            }
            iconView!!.setImageDrawable(badge)
            iconView!!.show()
        } else {
            iconView!!.hide()
        }

        membersAvatars!!.setPeers(
                peers = model.membersActive,
                count = model.membersCount,
                info = profilesInfo.toSimpleInfo()
        )

        peerAvatarView!!.setImage(inviterAvatar)

        titleView!!.text = chatSettings.title
        subtitleView!!.text = buildMembersText(dialog)
        nameView!!.text = buildStatusText(chatSettings, inviter)

        actionView!!.text = getContext().getString(
                if (chatSettings.isCasper) Strings.actionCasper
                else Strings.actionDefault
        )

        // The avatar and the name both open the inviter; with no inviter these taps do nothing.
        peerAvatarView!!.setOnClick {
            model.inviter?.let { listener.onPeerClick(it) }
        }

        nameView!!.setOnClick {
            model.inviter?.let { listener.onPeerClick(it) }
        }

        acceptButton!!.setOnClick {
            listener.onAccept()
        }

        // The popup is built on each tap with the inviter's name, or an ellipsis; its positive
        // answer reports false and its negative answer reports true.
        moreButton!!.setOnClick {
            getPopup().show(
                config = PopupConfigs.ConfirmPopupConfig(
                    getContext(),
                    inviter?.name() ?: "…"
                ),
                onPositiveClick = { listener.onPopupMuteChanged(false) },
                onNegativeClick = { listener.onPopupMuteChanged(true) }
            )
        }
    }

    /**
     * Callbacks the holder reports; the presenter implements them with engine commands.
     */
    interface ActionsListener {
        fun onClose()
        fun onPeerClick(requester: Peer)
        fun onAccept()
        fun onPopupMuteChanged(shouldMute: Boolean)
    }
}
