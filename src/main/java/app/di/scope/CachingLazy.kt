package app.di.scope

/**
 * Держатель для переданной функции-провайдера, который использует кэширование.
 */
class CachingLazy<Dep: Any>(initializer: () -> Dep) : LazyHolder<Dep, Dep>(initializer) {
    override fun toHolder(new: Dep): Dep = new
    /**
     * Null until the first value call stores the initializer's result.
     */
    override fun peekValue(): Dep? = holder
}
