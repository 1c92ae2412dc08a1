package app.dialogs2

/**
 * The presenter a dialogs controller reports to; the controller keeps it as it is given.
 */
interface DialogsPresenter
