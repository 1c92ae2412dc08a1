package compat;

import base.PlayerBase;

/**
 * Deprecated alias that adds nothing to PlayerBase.
 */
@Deprecated
public class LegacyPlayerBase extends PlayerBase {}
