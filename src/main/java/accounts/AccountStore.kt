package accounts

/** A store of accounts; AccountGroup joins several into one. */
interface AccountStore
