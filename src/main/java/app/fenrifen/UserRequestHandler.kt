/*
 * Declares a handler that turns a user request into a Subscriber. Requests come in two sealed
 * forms: one holding only a user id and one holding an id plus a name. Both hold lambdas rather
 * than values, and equality and hashing call those lambdas on every use, so two requests match
 * whenever their providers currently agree.
 */
package app.fenrifen

import app.syncapi.Subscriber
import com.vk.dto.common.id.UserId
import java.util.Objects

interface UserRequestHandler {

    /**
     * Requests compare equal when their providers currently return equal values.
     */
    sealed class UserRequest {
        class SingleUserRequest(
            val userIdProvider: () -> UserId
        ) : UserRequest() {
            override fun equals(other: Any?): Boolean {
                // An instance of the other subclass is never equal, even when the user ids match.
                return if (other !is SingleUserRequest) false
                else other === this || other.userIdProvider() == userIdProvider()
            }

            override fun hashCode(): Int {
                return Objects.hash(userIdProvider())
            }
        }

        class UserWithNameRequest(
            val userIdProvider: () -> UserId,
            val nameProvider: () -> String
        ) : UserRequest() {
            override fun equals(other: Any?): Boolean {
                return if (other !is UserWithNameRequest) false
                else other === this || (other.userIdProvider() == userIdProvider()
                        && other.nameProvider() == nameProvider())
            }

            override fun hashCode(): Int {
                return Objects.hash(userIdProvider(), nameProvider())
            }

            companion object {
                @JvmField
                val DEFAULT = UserWithNameRequest(
                    { UserId.DEFAULT }, { "" }
                )
            }
        }
    }

    fun handle(map: UserRequest): Subscriber
}
