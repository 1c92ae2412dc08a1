package app.dialogtracker

import app.dialog.DialogListeners
import dialog.permission.DialogPermissionTracker
import dialogkind.DialogKind
import dialogparams.DialogParams

/** Makes the listeners that report an alert dialog's statistics. */
class DialogTrackerFactory {
    companion object {
        /** Alert dialogs are reported as dialogs of the default kind. */
        fun from(params: DialogParams): DialogListeners = DialogPermissionTracker.fromDialogItem(DialogKind.Default)
    }
}
