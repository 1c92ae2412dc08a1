/*
 * Takes a Boolean check and inherits both empty default hooks unchanged.
 */
package app.init

class FlagInitializer(
    private var enabledCheck: () -> Boolean,
) : AppInitializer
