package pinmodel

/**
 * The action button of a pin status (StatusView.setAction).
 */
interface StatusAction
