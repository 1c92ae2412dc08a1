/*
 * remember builds CounterImpl once per call site. The assignments after it push each composition's
 * arguments into that instance, so the constructor values matter only the first time.
 */
package com.vk.core.compose.button

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vk.core.compose.semantics.SemanticsConfiguration

@Composable
internal fun Button2.Counter.Companion.rememberCounter(
    count: Int,
    configuration: SemanticsConfiguration?,
): Button2.Counter {
    val impl = remember { CounterImpl(count, configuration) }
    impl.count = count
    impl.configuration = configuration
    return impl
}
