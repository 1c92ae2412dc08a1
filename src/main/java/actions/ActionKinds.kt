package actions

/**
 * The kinds of action that the dialog actions list offers; each setup in
 * com.vk.im.ui.views.dialog_actions registers one of them with its icon and title.
 */
enum class ActionKinds {
    Blacklist3,
    Removed1,
    Removed2,
    FileSelect,
    Attachment1,
    Attachment2,
    Attachment3,
    PathExtension,
    Reply,
    WelleZaPink,
    WelleZaGray,
    SharedIconFirst,
    SharedIconSecond,
    SharedIconThird,
    Archive,
    Unarchive,
    ClearHistory,
    Delete,
    MuteForHour,
    MuteForDay,
    MuteForever,
    Unmute,
    Pin,
    Unpin,
}
