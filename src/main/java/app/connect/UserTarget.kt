/*
 * Tells sign-in for one given user id apart from sign-in with no particular user.
 */
package app.connect

/**
 * Цель авторизации.
 */
public sealed class UserTarget {
    public open class IdUserTarget(public val userId: Long) : UserTarget()
    public object EmptyUserTarget : UserTarget()
}
