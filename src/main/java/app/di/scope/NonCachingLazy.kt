package app.di.scope

/**
 * Делегат для переданной функции-провайдера, который не использует кэширование и инициализирует значение каждый раз при обращении к нему.
 */
class NonCachingLazy<Dep: Any>(initializer: () -> Dep) : LazyHolder<Dep, Dep>(initializer) {
    override fun toHolder(new: Dep): Dep = initializer()
    /**
     * Never null, so every value call creates a new instance here without locking.
     */
    override fun peekValue(): Dep? = initializer()
}
