package account

import kotlinx.coroutines.flow.StateFlow
import ru.sollevel.user.models.domain.User

/**
 * The signed-in user as a flow; null while nobody is signed in.
 */
interface LocationDelegate {
    val currentUser: StateFlow<User?>
}
