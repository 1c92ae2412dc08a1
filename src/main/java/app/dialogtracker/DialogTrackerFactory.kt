package app.dialogtracker

import app.dialog.DialogListeners
import dialog.permission.DialogPermissionTracker
import dialogkind.DialogKind
import dialogparams.DialogParams

/** Makes the statistics listeners of a dialog from its params. */
class DialogTrackerFactory {
    companion object {
        /** An alert dialog is tracked as a dialog of the default kind. */
        fun from(params: DialogParams): DialogListeners = DialogPermissionTracker.fromDialogItem(DialogKind.Default)
    }
}
