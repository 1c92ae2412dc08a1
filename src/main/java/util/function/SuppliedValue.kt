package util.function

/**
 * The value a [Supplier] yields.
 */
interface SuppliedValue
