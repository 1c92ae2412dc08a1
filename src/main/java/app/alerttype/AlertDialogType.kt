package app.alerttype

import dialogparams.DialogParams

/** The kinds of alert dialog the builders make: the default one, the basic one and the styled one. */
sealed class AlertDialogType : DialogParams {
    object Default : AlertDialogType()
    object Basic : AlertDialogType()
    object Styled : AlertDialogType()
}
