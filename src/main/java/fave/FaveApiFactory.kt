/*
 * Returns an anonymous FaveApi that uses only the interface's default methods.
 */
package fave

object FaveApiFactory {
    fun create(): FaveApi {
        return object : FaveApi {}
    }
}
