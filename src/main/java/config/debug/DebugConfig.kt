/*
 * Set debugFlag before listener is first read, since the lazy listener keeps that lambda.
 */
package config.debug

object DebugConfig {
    var debugFlag: () -> Boolean = { false }
    val listener: ConfigListener
            by lazy { DefaultConfigListener(debugFlag) }
}
