/*
 * Holds one immutable snapshot of what the player renders, together with a Flags object that marks
 * the one-shot events of the change that produced it. A state comes from the full constructor,
 * from the empty no-argument one, or from copy$default, which derives a new state from an old one
 * field by field under a bit mask. Flags is built and copied the same way. All fields are final,
 * so any change yields a new object rather than altering one already handed out.
 */
package com.vk.movika.sdk.base.ui;

import com.vk.movika.sdk.base.model.Chapter;
import com.vk.movika.sdk.base.model.Container;
import com.vk.movika.sdk.base.model.History;
import com.vk.movika.sdk.base.model.Manifest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * What CoreInteractivePlayer renders: the chapter played and the next one, the containers shown,
 * the position, pause, history, loop and the one-shot flags of the last change. In the copy
 * methods a set bit of mask keeps the current value of that field, in field order.
 */
public final class RenderState {
    /**
     * copy$default has no bit for the manifest: a copy always keeps the source state's manifest.
     */
    @Nullable
    public final Manifest manifest;
    @Nullable
    public final Chapter chapter;
    @Nullable
    public final Chapter nextChapter;
    public final boolean isPause;
    @NotNull
    public final List<Container> showingContainers;
    public final long timePosition;
    public final boolean isPausePlayback;
    @Nullable
    public final History history;
    /**
     * Never null; the no-argument constructor fills it with an all-false Flags.
     */
    @NotNull
    public final Flags flags;
    /**
     * The no-argument and eight-argument constructors both leave this false, so only the full
     * constructor and copy$default can turn the loop on.
     */
    public final boolean loopEnabled;

    /**
     * Stores each argument as given; the container list is kept by reference, not copied.
     */
    public RenderState(
            @Nullable Manifest manifest,
            @Nullable Chapter chapter,
            @Nullable Chapter nextChapter,
            boolean isPause,
            @NotNull List<Container> showingContainers,
            long timePosition,
            boolean isPausePlayback,
            @Nullable History history,
            @NotNull Flags flags,
            boolean loopEnabled
    ) {
        this.manifest = manifest;
        this.chapter = chapter;
        this.nextChapter = nextChapter;
        this.isPause = isPause;
        this.showingContainers = showingContainers;
        this.timePosition = timePosition;
        this.isPausePlayback = isPausePlayback;
        this.history = history;
        this.flags = flags;
        this.loopEnabled = loopEnabled;
    }

    /**
     * Bits 6, 7 and 9 of mask give no playback pause, no history and no loop.
     */
    public RenderState(Manifest manifest, Chapter chapter, Chapter nextChapter, boolean isPause,
                       List<Container> showingContainers, long timePosition, Flags flags, int mask) {
        this(manifest, chapter, nextChapter, isPause, showingContainers, timePosition, false, null,
                flags, false);
    }

    /**
     * The empty state: no manifest or chapters, no containers, position 0, not paused, no history,
     * loop off and default flags.
     */
    public RenderState() {
        this(null, null, null, false, Collections.emptyList(), 0L, false, null, new Flags(), false);
    }

    /**
     * Bit values follow field order from 2 (chapter) up to 512 (loopEnabled), and a set bit keeps
     * the value from s. For example, mask 2 | 128 = 130 keeps the chapter and history of s and
     * takes the other seven fields from the arguments, while mask 0 takes all nine from the
     * arguments.
     */
    public static RenderState copy$default(RenderState s, Chapter chapter, Chapter nextChapter,
                                           boolean isPause, List<Container> showingContainers,
                                           long timePosition, boolean isPausePlayback,
                                           History history, Flags flags, boolean loopEnabled,
                                           int mask) {
        return new RenderState(
                s.manifest,
                (mask & 2) != 0 ? s.chapter : chapter,
                (mask & 4) != 0 ? s.nextChapter : nextChapter,
                (mask & 8) != 0 ? s.isPause : isPause,
                (mask & 16) != 0 ? s.showingContainers : showingContainers,
                (mask & 32) != 0 ? s.timePosition : timePosition,
                (mask & 64) != 0 ? s.isPausePlayback : isPausePlayback,
                (mask & 128) != 0 ? s.history : history,
                (mask & 256) != 0 ? s.flags : flags,
                (mask & 512) != 0 ? s.loopEnabled : loopEnabled);
    }

    @NotNull
    @Override
    public String toString() {
        // Prints only the ids of the chapters, so a null chapter prints as null, and leaves out
        // the manifest, the containers, the history and the flags.
        return "RenderState(chapter=" + (chapter != null ? chapter.getId() : null)
                + ", nextChapter=" + (nextChapter != null ? nextChapter.getId() : null)
                + ", isPause=" + isPause + ", timePosition=" + timePosition
                + ", isPausePlayback=" + isPausePlayback + ", loopEnabled=" + loopEnabled + ")";
    }

    /**
     * What happened in the last change, for render to act on once.
     */
    public static final class Flags {
        public final boolean resetHistory;
        public final boolean chapterSwitched;
        public final boolean playNextChapter;
        public final boolean chapterRestarted;
        public final boolean seekRequested;
        public final boolean lastChapterEnded;
        public final boolean firstChapterStarted;
        public final boolean gameEnded;
        @NotNull
        public final List<Container> startedInteractives;
        @NotNull
        public final List<Container> endedInteractives;
        @Nullable
        public final String openUri;

        /**
         * Stores each argument as given; both container lists are kept by reference.
         */
        public Flags(boolean resetHistory, boolean chapterSwitched, boolean playNextChapter,
                     boolean chapterRestarted, boolean seekRequested, boolean lastChapterEnded,
                     boolean firstChapterStarted, boolean gameEnded,
                     @NotNull List<Container> startedInteractives,
                     @NotNull List<Container> endedInteractives, @Nullable String openUri) {
            this.resetHistory = resetHistory;
            this.chapterSwitched = chapterSwitched;
            this.playNextChapter = playNextChapter;
            this.chapterRestarted = chapterRestarted;
            this.seekRequested = seekRequested;
            this.lastChapterEnded = lastChapterEnded;
            this.firstChapterStarted = firstChapterStarted;
            this.gameEnded = gameEnded;
            this.startedInteractives = startedInteractives;
            this.endedInteractives = endedInteractives;
            this.openUri = openUri;
        }

        /**
         * All booleans false, no started or ended containers and no uri: the flags of a change in
         * which no one-shot event happened.
         */
        public Flags() {
            this(false, false, false, false, false, false, false, false,
                    Collections.emptyList(), Collections.emptyList(), null);
        }

        /**
         * Bits run from 1 for resetHistory up to 1024 for openUri, in field order, eleven fields
         * in all. For example, mask 2047 keeps every field of f, while mask 1023 keeps all but
         * openUri, which then comes from the argument and may be null.
         */
        public static Flags copy$default(Flags f, boolean resetHistory, boolean chapterSwitched,
                                         boolean playNextChapter, boolean chapterRestarted,
                                         boolean seekRequested, boolean lastChapterEnded,
                                         boolean firstChapterStarted, boolean gameEnded,
                                         List<Container> startedInteractives,
                                         List<Container> endedInteractives, String openUri,
                                         int mask) {
            // An argument is used only when its bit is clear, so for every field it does not keep,
            // a caller must pass a real value, including non-null lists.
            return new Flags(
                    (mask & 1) != 0 ? f.resetHistory : resetHistory,
                    (mask & 2) != 0 ? f.chapterSwitched : chapterSwitched,
                    (mask & 4) != 0 ? f.playNextChapter : playNextChapter,
                    (mask & 8) != 0 ? f.chapterRestarted : chapterRestarted,
                    (mask & 16) != 0 ? f.seekRequested : seekRequested,
                    (mask & 32) != 0 ? f.lastChapterEnded : lastChapterEnded,
                    (mask & 64) != 0 ? f.firstChapterStarted : firstChapterStarted,
                    (mask & 128) != 0 ? f.gameEnded : gameEnded,
                    (mask & 256) != 0 ? f.startedInteractives : startedInteractives,
                    (mask & 512) != 0 ? f.endedInteractives : endedInteractives,
                    (mask & 1024) != 0 ? f.openUri : openUri);
        }
    }
}
