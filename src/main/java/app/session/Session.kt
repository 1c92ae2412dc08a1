/*
 * Models a session by its token; Authorized adds user data and user state.
 */
package app.session

import com.vk.superapp.sessionmanagment.api.domain.UserState

sealed class Session(open val token: Token) {

    data class Authorized(
        override val token: Token.AccessToken,
        val userData: UserData,
        val userState: UserState
    ) : Session(token) {
        companion object {
            /**
             * DEFAULT combines the shared empty token and empty user data with the NORMAL state.
             */
            val DEFAULT = Authorized(
                token = Token.AccessToken.empty,
                userData = UserData.empty,
                userState = UserState.NORMAL
            )
        }
    }
}
