/*
 * Five stateless actions for the logout flow: idle, loading, success, failure and empty.
 */
package app.logout

import holder.MviAction

sealed class LogoutAction : MviAction {
    object Idle : LogoutAction()
    object Loading : LogoutAction()
    object Success : LogoutAction()
    object Failure : LogoutAction()
    object Empty : LogoutAction()
}
