package routing

/**
 * The popup in which the user grants a mini app a permission (SuperappUiRouterBridge.showPermissionPopup).
 */
object PermissionPopup {

    /**
     * The user's answer; dismissing the popup is [onCancel].
     */
    interface Callback {
        fun onAllowed()

        fun onDenied()

        fun onCancel()
    }
}
