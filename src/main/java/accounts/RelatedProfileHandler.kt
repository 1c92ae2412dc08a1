package accounts

/**
 * Reacts to the related profiles of an account; it has no required member, so the empty handler
 * does nothing.
 */
interface RelatedProfileHandler
