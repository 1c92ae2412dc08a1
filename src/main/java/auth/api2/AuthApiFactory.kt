/*
 * Returns a new anonymous AuthApi object that overrides none of its members.
 */
package auth.api2

object AuthApiFactory {
fun create(): AuthApi {
	return object : AuthApi {}
}
}
