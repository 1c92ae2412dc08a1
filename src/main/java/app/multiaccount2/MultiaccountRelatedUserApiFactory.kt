/*
 * Returns an anonymous implementation that uses only the interface's default request methods.
 */
package app.multiaccount2

internal object MultiaccountRelatedUserApiFactory {
    fun create(): MultiaccountRelatedUserApi = object : MultiaccountRelatedUserApi {}
}
