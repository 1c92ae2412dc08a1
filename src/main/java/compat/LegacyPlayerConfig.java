/*
 * Deprecated alias of PlayerConfig that adds no members.
 */
package compat;

import config.PlayerConfig;

@Deprecated
public class LegacyPlayerConfig extends PlayerConfig {}
