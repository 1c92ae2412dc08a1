package androidx.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull

// flow that buffers just last element and drops all others
internal class ConflatedEventBus<T : Any>(
  initialState: T? = null,
) {
  /**
   * The counter makes every post a new value, so equal consecutive values are still emitted
   * despite StateFlow's equality conflation.
   */
  private val state = MutableStateFlow(Int.MIN_VALUE to initialState)

  /**
   * Null values, including a null initial state, are never emitted.
   */
  val events: Flow<T> = state.mapNotNull { (_, value) -> value }

  fun post(value: T?) {
    // Int addition wraps on overflow, and the new pair still differs from the previous one.
    state.value = state.value.first + 1 to value
  }
}
