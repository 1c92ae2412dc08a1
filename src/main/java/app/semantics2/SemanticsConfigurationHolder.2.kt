package app.semantics2

import com.vk.core.compose.semantics.SemanticsConfiguration

/**
 * At runtime this is usually just the wrapped SemanticsConfiguration, with no extra allocation.
 */
@JvmInline
internal value class SemanticsConfigurationHolder(val value: SemanticsConfiguration)
