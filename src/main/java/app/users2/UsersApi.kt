/*
 * Declares the users API as exactly UsersService, adding no members.
 */
package app.users2

import usersservice.UsersService

interface UsersApi : UsersService {

}
