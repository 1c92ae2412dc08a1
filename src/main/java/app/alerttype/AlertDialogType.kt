package app.alerttype

import dialogparams.DialogParams

/** The kind of alert dialog a builder makes: the default one, a basic one, or a styled one. */
enum class AlertDialogType : DialogParams {
    Default,
    Basic,
    Styled,
}
