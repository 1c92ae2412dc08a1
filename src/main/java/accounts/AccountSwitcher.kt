package accounts

/**
 * Switches the app to another signed-in account of the multi-account list.
 */
interface AccountSwitcher
