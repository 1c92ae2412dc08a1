package bridgemodels

/**
 * The dialog a mini app's request is confirmed in (SuperappUiRouterBridge.showRequestDialog).
 */
object RequestDialog {

    /**
     * The user's answer; dismissing the dialog is [onCancel].
     */
    interface Callback {
        fun onAllow()

        fun onDeny()

        fun onCancel()
    }
}
