package provider

/**
 * Gives the current state: each call of the provider asks the block anew.
 */
class StateProvider<T>(private val trace: () -> T) : () -> T {
    override fun invoke(): T = trace()
}
