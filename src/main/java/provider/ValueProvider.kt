package provider

/**
 * Gives one value: the block is asked on the first call and its result is kept.
 */
class ValueProvider<T>(trace: () -> T) : () -> T {
    private val value by lazy(trace)

    override fun invoke(): T = value
}
