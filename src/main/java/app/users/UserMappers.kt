/*
 * Groups the constants holder and the user image mapper into one object.
 */
package app.users

class UserMappers(
    val constants: MapperConstants,
    val imageMapper: UserImageMapper
)
