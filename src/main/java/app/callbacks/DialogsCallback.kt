package app.callbacks

/**
 * What the dialogs screen's view helper calls back; the screen clears it when its view goes.
 */
interface DialogsCallback
