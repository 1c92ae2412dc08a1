/*
 * Maps icon names to Compose painters: every property in GeneratedIcons has a @Composable getter
 * that passes a resource id to PainterLoader.painterResource and returns the Painter it gets back.
 * Each id comes from one of two tables, DrawableResources or ResourceIds, and the table is picked
 * icon by icon with no rule visible here. The lower-camel-case properties at the end hold no ids
 * of their own; each reads an upper-camel-case property, so a read goes alias getter, then main
 * getter, then PainterLoader. Since the getters are composable, these properties can only be read
 * inside a composable function, and nothing is kept between reads.
 */
package icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import app.resources3.ResourceIds
import drawables.DrawableResources
import painters.PainterLoader

/**
 * A Kotlin object, so there is one shared instance. Every property has only a getter, so none has
 * a backing field and each read runs its getter again during composition.
 */
object GeneratedIcons {
    val DoneOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.doneOutline28)

    /**
     * This id comes from ResourceIds, while the line above uses DrawableResources. When you add or
     * move an icon, reference the table that declares the field; the same line shape compiles only
     * against the table that has it.
     */
    val ReplayOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.replayOutline28)

    /**
     * No lower-camel-case alias points at this icon, so callers must use this exact name.
     */
    val DoorArrowRightOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.doorArrowRightOutline28)

    /**
     * SearchOutline24 here and SearchOutline28 a few lines down are separate resources from
     * different tables, ResourceIds for this one and DrawableResources for the other. Only the 28
     * variant has an alias, searchOutline28.
     */
    val SearchOutline24: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.searchOutline24)

    /**
     * Dropdown24 is read from DrawableResources and is also reachable through the alias dropdown24
     * in the lower block.
     */
    val Dropdown24: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.dropdown24)

    val SearchOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.searchOutline28)

    val EditOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.editOutline28)

    val SettingsOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.settingsOutline28)

    /**
     * HeartFilled28 and HeartOutline28 read two separate DrawableResources fields. Neither has an
     * alias, so swapping filled for outline happens only at the call site.
     */
    val HeartFilled28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.heartFilled28)

    val HeartOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.heartOutline28)

    val CrossOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.crossOutline28)

    /**
     * ErrorCircleOutline20 and ErrorCircleOutline28 are distinct resources from different tables,
     * and each has its own alias below. Renaming either one also means updating the matching alias
     * line, or the alias stops compiling.
     */
    val ErrorCircleOutline20: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.errorCircleOutline20)

    val SkipForward28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.skipForward28)

    val ErrorCircleOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.errorCircleOutline28)

    val SkipPrevious28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.skipPrevious28)

    val FavoriteOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.favoriteOutline28)

    val SkipToAction24: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.skipToAction24)

    val HorseToyOutline24: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.horseToyOutline24)

    val FilmStripOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.filmStripOutline28)

    val SlidersOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.slidersOutline28)

    val FlashOutline24: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.flashOutline24)

    val SortOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.sortOutline28)

    val GameOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.gameOutline28)

    val SpaceFilled28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.spaceFilled28)

    val HandPointUp24: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.handPointUp24)

    val Square4Outline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.square4Outline28)

    val HandPointUpOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.handPointUpOutline28)

    val Subtitles24: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.subtitles24)

    val HelpOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.helpOutline28)

    val SubtitlesOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.subtitlesOutline28)

    val HistoryBackwardOutline24: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.historyBackwardOutline24)

    val TvAltOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.tvAltOutline28)

    val HistoryBackwardOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.historyBackwardOutline28)

    val TvOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.tvOutline28)

    val HistoryForwardOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.historyForwardOutline28)

    val UploadOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.uploadOutline28)

    /**
     * HomeOutline28, UserCircleOutline28 and Users3Outline28 all read DrawableResources and have
     * no aliases.
     */
    val HomeOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.homeOutline28)

    val User28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.user28)

    val UserCircleOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.userCircleOutline28)

    /**
     * The illustration painters all read ResourceIds. Four of them, Rocket, Moon, Dinosaur and
     * LlamaWithCandy, also have aliases that drop the trailing digits-and-H part of the name. The
     * 3PeoplesAdd and PlaceholderKidLlama ones have no alias.
     */
    val Illustration3PeoplesAddDark120H: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.illustration3PeoplesAddDark120H)

    val Users3Outline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.users3Outline28)

    val IllustrationDinosaurNy560H: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.illustrationDinosaurNy560H)

    val VideoCircleOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.videoCircleOutline28)

    val IllustrationLlamaWithCandyNy480H: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.illustrationLlamaWithCandyNy480H)

    val IllustrationMoonNy290H: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.illustrationMoonNy290H)

    val IllustrationPlaceholderKidLlamaNyH150: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.illustrationPlaceholderKidLlamaNyH150)

    val IllustrationRocketNy390H: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.illustrationRocketNy390H)

    val InfoCircleOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.infoCircleOutline28)

    val Like28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.like28)

    /**
     * AddOutline28 and AddSquareOutline28 are separate DrawableResources entries. Only the square
     * one is aliased, as addSquareOutline28.
     */
    val AddOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.addOutline28)

    val LikeOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.likeOutline28)

    val AddSquareOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.addSquareOutline28)

    val ListCheckOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.listCheckOutline28)

    val AllCategoriesOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.allCategoriesOutline28)

    val ListPlayOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.listPlayOutline28)

    /**
     * ArrowLeftOutline28 and ArrowRightOutline24 read DrawableResources, but ArrowRightOutline28
     * reads ResourceIds, so same-shaped names do not imply the same table. None of these three is
     * aliased.
     */
    val ArrowLeftOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.arrowLeftOutline28)

    val LiveOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.liveOutline28)

    val ArrowRightOutline24: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.arrowRightOutline24)

    val LogoClipsOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.logoClipsOutline28)

    val ArrowRightOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.arrowRightOutline28)

    /**
     * The two logo painters differ only in the ResourceIds field they read. Nothing in this object
     * chooses between them, so the caller must pick one, and neither has an alias.
     */
    val LogoVideoColorEngWhiteTextNewYear2025170: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.logoVideoColorEngWhiteTextNewYear2025170)

    val ArrowUpOutline24: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.arrowUpOutline24)

    val LogoVideoColorRuWhiteTextNewYear2025170: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.logoVideoColorRuWhiteTextNewYear2025170)

    /**
     * Back24 reads DrawableResources and is also exposed as back24. Microphone32 and Backspace28
     * next to it read ResourceIds.
     */
    val Back24: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.back24)

    val Microphone32: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.microphone32)

    val Backspace28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.backspace28)

    val MoreHorizontal28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.moreHorizontal28)

    val BallOutline24: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.ballOutline24)

    val MovieReelOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.movieReelOutline28)

    val BlockOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.blockOutline28)

    /**
     * The four OnboardingGraffiti painters all read ResourceIds. Each has an alias with the same
     * name and a lower-case first letter.
     */
    val OnboardingGraffitiArrow1: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.onboardingGraffitiArrow1)

    val BookSpreadOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.bookSpreadOutline28)

    val OnboardingGraffitiArrow2: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.onboardingGraffitiArrow2)

    val BugOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.bugOutline28)

    val OnboardingGraffitiKitten: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.onboardingGraffitiKitten)

    /**
     * Cancel24 is aliased as cancel24, but CancelOutline28, also from DrawableResources, has no
     * alias.
     */
    val Cancel24: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.cancel24)

    val OnboardingGraffitiShake: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.onboardingGraffitiShake)

    val CancelOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.cancelOutline28)

    val Pause28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.pause28)

    val CheckCircleOutline24: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.checkCircleOutline24)

    val Phone16: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.phone16)

    /**
     * The three chevron painters ChevronDownOutline28, ChevronLeftOutline28 and
     * ChevronRightOutline28 do not share a table: down and left read DrawableResources, and right
     * reads ResourceIds. All three have aliases.
     */
    val ChevronDownOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.chevronDownOutline28)

    val PhoneOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.phoneOutline28)

    val ChevronLeftOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.chevronLeftOutline28)

    val Play28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.play28)

    val ChevronRightOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.chevronRightOutline28)

    val PlayCards2Outline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.playCards2Outline28)

    /**
     * ChevronUp24 reads DrawableResources and, unlike the other chevrons, has no alias.
     */
    val ChevronUp24: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.chevronUp24)

    val PlayOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.playOutline28)

    val Clock28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.clock28)

    val PlayRectangleStackOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.playRectangleStackOutline28)

    val ClockOutline20: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.clockOutline20)

    val PlaySpeedOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.playSpeedOutline28)

    val ClockOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.clockOutline28)

    val PlaylistOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.playlistOutline28)

    val DevicesOutline28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.devicesOutline28)

    /**
     * QrCodeOutline28 and DocumentOutline28 both read DrawableResources and are not aliased.
     */
    val QrCodeOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.qrCodeOutline28)

    val DocumentOutline28: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.documentOutline28)

    /**
     * Replay24, Replay28 and ReplayOutline28 are three separate ResourceIds entries, and each has
     * its own alias. Changing one does not affect the others.
     */
    val Replay24: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.replay24)

    val Done24: Painter @Composable get() = PainterLoader.painterResource(DrawableResources.done24)

    val Replay28: Painter @Composable get() = PainterLoader.painterResource(ResourceIds.replay28)

    /** The same icons under the names the screens call them by. */
    val errorCircleOutline28: Painter @Composable @JvmName("errorCircleOutline28") get() = ErrorCircleOutline28
    val filmStripOutline28: Painter @Composable @JvmName("filmStripOutline28") get() = FilmStripOutline28
    /**
     * Each alias calls the main getter, not PainterLoader directly. Changing the resource id on
     * the main property therefore changes what the alias returns too.
     */
    val back24: Painter @Composable @JvmName("back24") get() = Back24
    val cancel24: Painter @Composable @JvmName("cancel24") get() = Cancel24
    val play28: Painter @Composable @JvmName("play28") get() = Play28
    val backspace28: Painter @Composable @JvmName("backspace28") get() = Backspace28
    val checkCircleOutline24: Painter @Composable @JvmName("checkCircleOutline24") get() = CheckCircleOutline24
    val liveOutline28: Painter @Composable @JvmName("liveOutline28") get() = LiveOutline28
    val likeOutline28: Painter @Composable @JvmName("likeOutline28") get() = LikeOutline28
    val listPlayOutline28: Painter @Composable @JvmName("listPlayOutline28") get() = ListPlayOutline28
    val skipForward28: Painter @Composable @JvmName("skipForward28") get() = SkipForward28
    val onboardingGraffitiArrow1: Painter @Composable @JvmName("onboardingGraffitiArrow1") get() = OnboardingGraffitiArrow1
    val onboardingGraffitiArrow2: Painter @Composable @JvmName("onboardingGraffitiArrow2") get() = OnboardingGraffitiArrow2
    val onboardingGraffitiShake: Painter @Composable @JvmName("onboardingGraffitiShake") get() = OnboardingGraffitiShake
    val onboardingGraffitiKitten: Painter @Composable @JvmName("onboardingGraffitiKitten") get() = OnboardingGraffitiKitten
    val replay24: Painter @Composable @JvmName("replay24") get() = Replay24
    val listCheckOutline28: Painter @Composable @JvmName("listCheckOutline28") get() = ListCheckOutline28
    val playRectangleStackOutline28: Painter @Composable @JvmName("playRectangleStackOutline28") get() = PlayRectangleStackOutline28
    val square4Outline28: Painter @Composable @JvmName("square4Outline28") get() = Square4Outline28
    val dropdown24: Painter @Composable @JvmName("dropdown24") get() = Dropdown24
    val searchOutline28: Painter @Composable @JvmName("searchOutline28") get() = SearchOutline28
    val favoriteOutline28: Painter @Composable @JvmName("favoriteOutline28") get() = FavoriteOutline28
    val clockOutline28: Painter @Composable @JvmName("clockOutline28") get() = ClockOutline28
    val phoneOutline28: Painter @Composable @JvmName("phoneOutline28") get() = PhoneOutline28
    /**
     * doneOutline28 resolves through DoneOutline28 to DrawableResources, while Done24 has no
     * alias. A screen using this name always gets the outline variant.
     */
    val doneOutline28: Painter @Composable @JvmName("doneOutline28") get() = DoneOutline28
    val addSquareOutline28: Painter @Composable @JvmName("addSquareOutline28") get() = AddSquareOutline28
    val bugOutline28: Painter @Composable @JvmName("bugOutline28") get() = BugOutline28
    val helpOutline28: Painter @Composable @JvmName("helpOutline28") get() = HelpOutline28
    val skipPrevious28: Painter @Composable @JvmName("skipPrevious28") get() = SkipPrevious28
    /**
     * replayOutline28, replay24 and replay28 are three distinct aliases. Picking the wrong one
     * compiles fine but shows a different resource.
     */
    val replayOutline28: Painter @Composable @JvmName("replayOutline28") get() = ReplayOutline28
    val like28: Painter @Composable @JvmName("like28") get() = Like28
    val replay28: Painter @Composable @JvmName("replay28") get() = Replay28
    val pause28: Painter @Composable @JvmName("pause28") get() = Pause28
    val chevronLeftOutline28: Painter @Composable @JvmName("chevronLeftOutline28") get() = ChevronLeftOutline28
    val chevronRightOutline28: Painter @Composable @JvmName("chevronRightOutline28") get() = ChevronRightOutline28
    val chevronDownOutline28: Painter @Composable @JvmName("chevronDownOutline28") get() = ChevronDownOutline28
    /**
     * clockOutline20 and countdownIcon both resolve to ClockOutline20, so they return a painter
     * for the same resource id. If you repoint one, decide whether the other should follow.
     */
    val clockOutline20: Painter @Composable @JvmName("clockOutline20") get() = ClockOutline20
    val errorCircleOutline20: Painter @Composable @JvmName("errorCircleOutline20") get() = ErrorCircleOutline20
    val microphone32: Painter @Composable @JvmName("microphone32") get() = Microphone32
    val historyBackwardOutline24: Painter @Composable @JvmName("historyBackwardOutline24") get() = HistoryBackwardOutline24
    val arrowUpOutline24: Painter @Composable @JvmName("arrowUpOutline24") get() = ArrowUpOutline24
    val blockOutline28: Painter @Composable @JvmName("blockOutline28") get() = BlockOutline28
    /**
     * These four aliases drop the trailing digits-and-H part of their target's name. A text search
     * for the alias name will not find the main property; the getter body is the only link.
     */
    val illustrationRocketNy: Painter @Composable @JvmName("illustrationRocketNy") get() = IllustrationRocketNy390H
    val illustrationMoonNy: Painter @Composable @JvmName("illustrationMoonNy") get() = IllustrationMoonNy290H
    val illustrationDinosaurNy: Painter @Composable @JvmName("illustrationDinosaurNy") get() = IllustrationDinosaurNy560H
    val illustrationLlamaWithCandyNy: Painter @Composable @JvmName("illustrationLlamaWithCandyNy") get() = IllustrationLlamaWithCandyNy480H
    /**
     * countdownIcon is named for its use rather than its image. It reads ClockOutline20, the same
     * target as clockOutline20.
     */
    val countdownIcon: Painter @Composable @JvmName("countdownIcon") get() = ClockOutline20
    /**
     * fullVideoIcon is the only alias that reaches VideoCircleOutline28, which has no same-named
     * alias. Its id comes from ResourceIds through the main getter.
     */
    val fullVideoIcon: Painter @Composable @JvmName("fullVideoIcon") get() = VideoCircleOutline28
}
