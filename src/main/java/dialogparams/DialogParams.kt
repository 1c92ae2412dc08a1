package dialogparams

/**
 * What describes a dialog to the listeners that follow it (its kind); the builder hands it to
 * the listeners' factory.
 */
interface DialogParams
