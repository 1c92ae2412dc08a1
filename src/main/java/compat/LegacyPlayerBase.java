/*
 * Deprecated abstract alias of PlayerBase that adds no members.
 */
package compat;

import com.vk.media.player.PlayerBase;

@Deprecated
public abstract class LegacyPlayerBase extends PlayerBase {}
