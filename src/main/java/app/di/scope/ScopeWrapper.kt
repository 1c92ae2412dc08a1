package app.di.scope

import app.holder.ValueSource

/**
 * `ValueSource`, который отдает значение родителя или новый объект, если родителя нет или его значение равно null.
 *
 * @param parent Родительский `ValueSource`, от которого наследуется значение.
 */
open class ScopeWrapper(parent: ValueSource<Any>?): ValueSource<Any>() {
    val parent = parent
    /**
     * Computed once at construction, so later changes to the parent's value are not seen.
     */
    override val value: Any = parent?.value ?: Any()
}
