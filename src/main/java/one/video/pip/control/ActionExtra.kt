package one.video.pip.control

import java.io.Serializable

/** The extra an [ActionReceiver] broadcast carries under ActionReceiver.extraActionKey: which button was clicked. */
data class ActionExtra(val type: PipActionType) : Serializable
