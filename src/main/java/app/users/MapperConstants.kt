/*
 * Holds only an empty companion object and declares no constants or members.
 */
package app.users

class MapperConstants {
    companion object
}
