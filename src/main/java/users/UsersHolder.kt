package users

import accounts.User2

/**
 * Holds the list of the device's accounts.
 */
interface UsersHolder {
    fun reload()

    fun currentUsers(): List<User2>

    fun loadUsers(): List<User2>
}
