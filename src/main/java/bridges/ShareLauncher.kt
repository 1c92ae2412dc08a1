package bridges

import android.content.Context
import android.os.Parcelable
import app.navigation3.NavigatorKeys
import com.vk.im.engine.models.dialogs.DialogExt
import com.vk.im.ui.fragments.chat.ChatFragment
import com.vk.navigation.NavigationArgs
import dialogext.DialogExtHelper
import extras.IntentExtras

/**
 * Opens a chat to share into: the chat screen for [dialogExt] (or the peer of [dialogId]) with the
 * messages to forward and the entry point it was opened from. The other arguments are options of
 * the share flow that the TV app does not use.
 */
object ShareLauncher {
    fun openDialog(
        arg0: Any?,
        context: Context,
        arg2: Any?,
        dialogId: Long,
        dialogExt: DialogExt?,
        arg5: Any?,
        arg6: Any?,
        flag7: Boolean,
        arg8: Any?,
        arg9: Any?,
        fwdMsgs: List<Parcelable>?,
        arg11: Any?,
        arg12: Any?,
        arg13: Any?,
        entryPoint: String?,
        arg15: Any?,
        arg16: Any?,
        arg17: Any?,
        arg18: Any?,
        arg19: Any?,
        arg20: Any?,
        arg21: Any?,
        flag22: Boolean,
        arg23: Any?,
        arg24: Any?,
        arg25: Any?,
        arg26: Any?,
        arg27: Any?,
        flag28: Boolean,
        arg29: Any?,
        arg30: Any?,
    ) {
        val dialog = dialogExt ?: DialogExt(dialogId)
        val nav = NavigationArgs(ChatFragment::class.java)
        DialogExtHelper.toBundle(dialog, nav.args)
        nav.args.putParcelable(NavigatorKeys.PEER, dialog.peer)
        nav.args.putString(NavigatorKeys.ENTRY_POINT, entryPoint ?: "unknown")
        if (!fwdMsgs.isNullOrEmpty()) nav.args.putParcelableArrayList(IntentExtras.FWD_MSGS, ArrayList(fwdMsgs))
        nav.open(context)
    }
}
