/*
 * Turns PiP control broadcasts into player commands. onReceive checks the intent action, reads an
 * ActionExtra from the extras and maps its type to the matching PipAction on the shared
 * PipPlayerController, logging each one. PipManager registers one instance per PiP session.
 */
package one.video.pip.control

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import one.video.pip.action.PipAction
import minotia.PipPlayerController
import pippolicy.Logger2

class ActionReceiver(private val controller: PipPlayerController) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_INTENT) {
            return
        }

        // A missing extras bundle, a value that is not an ActionExtra and an unlisted type all
        // fall to else and do nothing.
        when ((intent.extras?.getSerializable(EXTRA_ACTION) as? ActionExtra)?.type) {
            PipActionType.PLAY -> {
                controller.handleAction(PipAction.PLAY)
                Logger2.log("on play pip action received")
            }
            PipActionType.PAUSE -> {
                controller.handleAction(PipAction.PAUSE)
                Logger2.log("on pause pip action received")
            }
            PipActionType.SEEK_BACKWARD -> {
                controller.handleAction(PipAction.SEEK_BACKWARD)
                Logger2.log("on seek backward action received")
            }
            PipActionType.SEEK_FORWARD -> {
                controller.handleAction(PipAction.SEEK_FORWARD)
                Logger2.log("on seek forward pip action received")
            }
            PipActionType.REPLAY -> {
                controller.handleAction(PipAction.REPLAY)
                Logger2.log("on replay pip action received")
            }

            else -> return
        }
    }

    companion object {
        private val TAG = ActionReceiver::class.java.simpleName
        /**
         * The action and extra key both derive from the class simple name. intentAction and
         * extraActionKey expose them so that senders and the IntentFilter in PipManager use the
         * same strings.
         */
        private val ACTION_INTENT = "$TAG:intent_action"
        private val EXTRA_ACTION = "$TAG:intent_extra_action"

        val intentAction: String
            get() = ACTION_INTENT

        val extraActionKey: String
            get() = EXTRA_ACTION
    }
}
