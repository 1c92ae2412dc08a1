package app.di.scope

import provider.Provider

/**
 * Абстрактный класс, предоставляющий ленивую (разовую при первом обращении) многопоточно потокобезопасную инициализацию некоторого инстанса.
 * В зависимости от конкретной реализации можно использовать или не использовать кэширование.
 *
 * @param Dep Тип конечного инстанца.
 * @param Holder Тип хранимого значения. В некоторых имплементациях [Holder] == [Dep].
 * @param initializer Лямбда, которая создает инстанс.
 */
abstract class LazyHolder<Dep: Any, Holder: Any>(
    val initializer: () -> Dep
) : Provider<Dep> {
    @Volatile
    var holder: Holder? = null
        /**
         * Only value writes it, and only while holding the lock.
         */
        private set

    /**
     * Возвращает текущий инстанс, если он инициализирован, иначе - вызывает инициализирующую лямбду.
     *
     * @return инстанс типа [Dep].
     */
    override val value: Dep get() {
        // This fast path takes no lock; holder is volatile, so a value stored by another thread is
        // visible here.
        peekValue()?.let { return it }
        return synchronized(this) {
            // Checked again under the lock, so racing callers run the initializer once when
            // peekValue reads holder.
            peekValue() ?: initializer().also { holder = toHolder(it) }
        }
    }

    /**
     * Преобразовать новый [Dep] в значение [Holder].
     */
    abstract fun toHolder(new: Dep): Holder

    /**
     * Возвращает текущий инстанс типа [Dep], если он инициализирован, иначе возвращает `null`.
     */
    abstract fun peekValue(): Dep?
}
