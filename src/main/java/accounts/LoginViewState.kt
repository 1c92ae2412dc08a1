package accounts

/**
 * The accounts the switcher shows, the current one first.
 */
fun interface LoginViewState {
    fun users(): List<User2>
}
