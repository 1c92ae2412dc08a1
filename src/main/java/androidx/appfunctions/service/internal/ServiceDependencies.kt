/*
 * Exposes the aggregated app-function inventory and invoker as process-wide singletons. Each is
 * resolved through findImpl, with the "$" and "_Impl" arguments, only when its getter is first
 * read, and is then reused.
 */
package androidx.appfunctions.service.internal

import androidx.appfunctions.internal.findImpl

internal object ServiceDependencies {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads run the lookup once. If the
     * lookup throws, the exception reaches the reader and the next read tries again.
     */
    private val aggregatedAppFunctionInventoryDelegate: Lazy<AggregatedAppFunctionInventory> =
        lazy { findImpl(AggregatedAppFunctionInventory::class.java, "\$", "_Impl") }

    private val aggregatedAppFunctionInvokerDelegate: Lazy<AggregatedAppFunctionInvoker> =
        lazy { findImpl(AggregatedAppFunctionInvoker::class.java, "\$", "_Impl") }

    internal val aggregatedAppFunctionInventory: AggregatedAppFunctionInventory
        get() = aggregatedAppFunctionInventoryDelegate.value

    internal val aggregatedAppFunctionInvoker: AggregatedAppFunctionInvoker
        get() = aggregatedAppFunctionInvokerDelegate.value
}
