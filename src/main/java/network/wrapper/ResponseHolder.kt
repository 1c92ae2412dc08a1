package network.wrapper

/**
 * Holds what the responses of a client come through; [provider] gives it when it is first needed.
 */
class ResponseHolder<T>(private val provider: () -> T) {

    val value: T by lazy(provider)
}
