package discope

/**
 * A scope with its key ([getKey]) and the scope it is made from ([getFactory]; null at the root).
 */
abstract class BaseScope<K : ScopeKey, P : ScopeKey> {

    abstract fun getKey(): K

    abstract fun getFactory(): BaseScope<P, *>?
}
