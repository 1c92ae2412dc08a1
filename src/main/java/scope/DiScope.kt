package scope

/**
 * The DI scope key under the name part of the components import it by.
 */
typealias DiScope = discope.DiScope
