package accounts

/**
 * Told of account changes in the multi-account list.
 */
interface AccountCallbacks
