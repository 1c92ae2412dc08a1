package app.navigation3

/**
 * Keys of the arguments a chat screen is opened with and of the state it saves.
 */
object NavigatorKeys {
    const val PEER = "peer"
    const val MSG_ID = "msg_id"
    const val OPEN_AT_TIME = "open_at_time"
    const val ATTACH = "attach"
    const val ENTRY_POINT = "entry_point"
    const val ALLOW_REUSE = "allow_reuse"
    const val DRAFT_MESSAGE = "draft_message"
    const val DRAFT_MESSAGE_EXTRA = "draft_message_extra"
    const val LOCK_MODE = "lock_mode"
}
