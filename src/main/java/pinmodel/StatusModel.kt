package pinmodel

/**
 * What a pin status view shows (StatusView.setStatus).
 */
interface StatusModel
