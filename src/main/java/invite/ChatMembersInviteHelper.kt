package invite

import android.content.Intent
import extras.IntentExtras

/**
 * Reads the users picked on the invite screen from its result and hands them to [onInvite].
 */
class ChatMembersInviteHelper(private val onInvite: (List<Long>) -> Unit) {
    fun handleResult(data: Intent?) {
        val ids = data?.getLongArrayExtra(IntentExtras.USER_IDS) ?: return
        if (ids.isNotEmpty()) onInvite(ids.toList())
    }
}
