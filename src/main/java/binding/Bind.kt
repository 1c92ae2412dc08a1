package binding

import com.vk.mvi.core.view.StateObservers
import holder.MviState

/**
 * Binds one field of the state [S] to a [Text] that changes when the field does.
 */
@Suppress("UNCHECKED_CAST")
fun <S : MviState, T> StateObservers.Builder<S>.bind(field: (S) -> T): Text<T> = map(field) as Text<T>
