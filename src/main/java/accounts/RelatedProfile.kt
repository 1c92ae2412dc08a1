package accounts

/**
 * The profile related to the signed-in account (one listed under it), as a DI component hands it out.
 */
interface RelatedProfile
