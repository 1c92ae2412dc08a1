/*
 * Sealed set of intents, each an Effect, that MenuFeature.reduce handles. The reducer's when
 * expression has a branch for each of the eleven members, so adding a member means adding a branch
 * there before the code compiles.
 */
package com.vk.tv.features.menu.presentation

import app.contracts.Effect
import tv.menu.TvMenuSection

public sealed interface TvMenuIntent : Effect {
    public object Pause : TvMenuIntent

    public object Resume : TvMenuIntent

    public class SectionSelected(
        public val section: TvMenuSection,
    ) : TvMenuIntent

    public class SectionFocused(
        public val section: TvMenuSection,
    ) : TvMenuIntent

    /**
     * The profile is typed as a TvMenuSection, and reduce stores it directly as a new Main state's
     * menu.
     */
    public class ProfileSelected(
        public val profile: TvMenuSection,
    ) : TvMenuIntent

    public object Destroy : TvMenuIntent

    public class ItemOpened(
        public val item: TvMenuSection,
    ) : TvMenuIntent

    public object Load : TvMenuIntent

    public object Logout : TvMenuIntent

    public object Refresh : TvMenuIntent

    public object Retry : TvMenuIntent
}
