package ui.dialog

/**
 * The base of the dialog callbacks (DialogListener delivers a Dialog on top of it); no member of
 * its own is called.
 */
interface BaseDialogListener
