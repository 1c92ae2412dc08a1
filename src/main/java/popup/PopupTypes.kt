package popup

/**
 * The popups a messenger screen can ask its PopupVc for.
 */
object PopupTypes {
    enum class Kind {
        DECLINE_ALL
    }
}
