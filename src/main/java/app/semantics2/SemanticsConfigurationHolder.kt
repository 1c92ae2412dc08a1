package app.semantics2

import com.vk.core.compose.semantics.SemanticsConfiguration

/**
 * Обёртка над [SemanticsConfiguration].
 */
@JvmInline
public value class SemanticsConfigurationHolder(public val value: SemanticsConfiguration)
