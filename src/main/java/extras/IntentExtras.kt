package extras

/**
 * Keys of the extras the messenger screens hand each other in intents and results.
 */
object IntentExtras {
    const val USER_IDS = "user_ids"
    const val PEER = "peer"
    const val BUNDLE = "bundle"
    const val FWD_MSGS = "fwd_msgs"
    const val CHAT_CONTROLS = "chat_controls"
    const val CHAT_CONTROL_PARAMS_RESULT = "chat_control_params_result"
}
