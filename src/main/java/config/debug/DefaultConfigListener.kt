/*
 * Keeps the debug flag provider and inherits the interface's no-op hooks.
 */
package config.debug

internal class DefaultConfigListener(
        private val debugFlagProvider: () -> Boolean
) : ConfigListener
