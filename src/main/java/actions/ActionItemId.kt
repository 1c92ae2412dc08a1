package actions

/**
 * The items of the dialog actions list that the DialogActionsItemConfig* setups register.
 */
enum class ActionItemId {
    NOTIFICATIONS,
    NEW_GROUP,
    GROUP_CHAT,
    GROUP_MEMBERS,
    MESSAGES_SELECT,
    HIDE_EDIT,
    HIDDEN_MESSAGES,
    HIDDEN_FILES,
    SECRET_SESSIONS,
    EXPORT_DIALOG,
    ADD_TO_HOME_SCREEN,
}
