package app.navigation3

/**
 * An activity whose screens are shown by a dialog navigator.
 */
interface ActivityHost {
    val navigator: BaseDialogNavigator<*>
}
