/*
 * Hands out a new RestoreApi on each call, an anonymous object that relies wholly on the
 * interface's default methods.
 */
package app.restore2

object RestoreApiFactory {

    fun create(): RestoreApi =
        object : RestoreApi {}
}
