package dialogs

/**
 * A dialog that asks the user for a permission on a mini app's behalf, as the UI router shows it
 * (SuperappUiRouterBridge.showDialog): icon, title, message, the allow and deny buttons and what
 * dismissing it does.
 */
class PermissionDialog(
    val icon: Int,
    val title: String?,
    val message: String?,
    val positiveText: String?,
    val positiveListener: ActionListener?,
    val negativeText: String?,
    val negativeListener: ActionListener?,
    val cancelListener: CancelListener?,
) {

    interface ActionListener {
        fun onClick()
    }

    interface CancelListener {
        fun onCancel()
    }

    class PermissionDialogBuilder {
        private var icon = 0
        private var title: String? = null
        private var message: String? = null
        private var positiveText: String? = null
        private var positiveListener: ActionListener? = null
        private var negativeText: String? = null
        private var negativeListener: ActionListener? = null
        private var cancelListener: CancelListener? = null

        fun setIcon(icon: Int) = apply { this.icon = icon }

        fun setTitle(title: String) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        fun setPositiveButton(text: String, listener: ActionListener) = apply {
            positiveText = text
            positiveListener = listener
        }

        fun setNegativeButton(text: String, listener: ActionListener) = apply {
            negativeText = text
            negativeListener = listener
        }

        fun setOnCancelListener(listener: CancelListener) = apply { cancelListener = listener }

        fun build() = PermissionDialog(
            icon, title, message, positiveText, positiveListener, negativeText, negativeListener, cancelListener
        )
    }
}
