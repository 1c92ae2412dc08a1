package selection

/**
 * What the user did in the choice of a verification method, which the selection states carry.
 */
interface SelectionAction
