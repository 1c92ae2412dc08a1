/*
 * Computes the next RenderState for a player command. applyUi picks one branch by the command's
 * runtime type, reads the game state it carries, resolves chapters and showing containers against
 * the manifest through the utility helpers, and builds a copy of the current state. A command
 * matched by no branch yields null. When the command is a LogicStateEvent and a state was built,
 * one more copy lays that event's awaiting-input flag and history over the result. The reducer
 * keeps no fields, so one instance can serve any number of calls.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.GameLogicState;
import com.vk.movika.sdk.base.model.Branch;
import com.vk.movika.sdk.base.model.Chapter;
import com.vk.movika.sdk.base.model.Container;
import com.vk.movika.sdk.base.model.ExtensionsKt;
import com.vk.movika.sdk.base.model.History;
import com.vk.movika.sdk.base.model.Manifest;
import com.vk.movika.sdk.base.ui.RenderState;
import com.vk.movika.sdk.base.utils.GameLogicStateUtilsKt;
import com.vk.movika.sdk.utils.ManifestUtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Iterator;
import java.util.List;

public final class UiStateReducer implements UiReducer {

    /**
     * Returns null only when no branch matches; a matched branch whose own condition fails hands
     * back current, still passing through the final step for logic-state events.
     */
    @Nullable
    @Override
    public RenderState applyUi(
            @NotNull final Manifest model,
            @NotNull final RenderState current,
            @NotNull final PlayerCommand action
    ) {
        // Commands that change nothing keep the current state
        RenderState rs = current;
        // A fresh RenderState rather than a copy: chapter, next chapter and showing containers
        // come from the command's state and the manifest, and the position is the state's time.
        if (action instanceof EmptyStateChange) {
            GameLogicState gameState = ((EmptyStateChange) action).state;
            Chapter currentChapter = GameLogicStateUtilsKt.currentChapter(gameState, model);
            Chapter next = GameLogicStateUtilsKt.nextChapter(gameState, model);
            // The loading argument reuses current.isPause, so the old pause value carries over
            // into the new state.
            boolean loading = current.isPause;
            List<Container> containers = GameLogicStateUtilsKt.showingContainers(gameState, model);
            rs = new RenderState(model, currentChapter, next, loading, containers, gameState.time,
                    RenderState.Flags.copy$default(current.flags,
                            false, true, false, false, false, false, false, false, null, null,
                            null, 2045), 704);
        } else if (action instanceof ActionsStateChange) {
            GameLogicState gameState = ((ActionsStateChange) action).state;
            Iterable<GameEffect> events = ((ActionsStateChange) action).actions;
            List<Container> containers = GameLogicStateUtilsKt.showingContainers(
                    gameState, model);
            String text = null;
            // Only the first TextEffect counts; for actions holding text effects "A" then "B" the
            // text is "A", and with none it stays null.
            Iterator<GameEffect> effect = events.iterator();
            while (effect.hasNext()) {
                GameEffect item = effect.next();
                if (item instanceof GameEffect.TextEffect) {
                    text = ((GameEffect.TextEffect) item).text;
                    break;
                }
            }
            // Named autoplay here, but taken from whether the state awaits input.
            boolean autoplay = gameState.getAwaitingInput();
            History h = gameState.getHistory();
            Chapter next = GameLogicStateUtilsKt.nextChapter(gameState, model);
            GameEffect.BranchEffect branchEffect = null;
            // A second pass finds the first BranchEffect; its flag, when present, replaces
            // flags.playNextChapter, and otherwise the old playNextChapter value is passed again.
            Iterator<GameEffect> item = events.iterator();
            while (item.hasNext()) {
                GameEffect candidate = item.next();
                if (candidate instanceof GameEffect.BranchEffect) {
                    branchEffect = (GameEffect.BranchEffect) candidate;
                    break;
                }
            }
            Boolean valueOf = branchEffect != null ? branchEffect.flag : null;
            // A state with no next chapter falls back to current.nextChapter rather than passing
            // null.
            next = next != null ? next : current.nextChapter;
            RenderState.Flags flags = current.flags;
            rs = RenderState.copy$default(current, null, next,
                    false, containers, 0L, autoplay, h,
                    RenderState.Flags.copy$default(
                            flags,
                            false,
                            false,
                            valueOf != null ? valueOf.booleanValue() : flags.playNextChapter,
                            false,
                            false,
                            false,
                            false,
                            false,
                            null,
                            null,
                            text,
                            1019),
                    false, 555);
        } else if (action instanceof BranchEnterChange) {
            GameLogicState gameState = ((BranchEnterChange) action).state;
            Branch branch = ((BranchEnterChange) action).branch;
            // With no branch, or a branch whose chapter lookup returns null, the chapter passed
            // falls back to current.chapter.
            Chapter next = branch != null ? ManifestUtilsKt.chapter(branch, model) : null;
            rs = RenderState.copy$default(current, null, next != null ? next :
                    current.chapter, false,
                    GameLogicStateUtilsKt.showingContainers(gameState, model), 0L, false, null,
                    RenderState.Flags.copy$default(current.flags, false, false,
                            ((BranchEnterChange) action).enabled, false, false, false,
                            false, false, null, null, null, 2043),
                    false, 747);
        } else if (action instanceof SetTitleAction) {
            // Only the title is read from the command, and it goes into the flags copy.
            rs = RenderState.copy$default(current, null, null, false, null,
                    0L, false, null,
                    RenderState.Flags.copy$default(current.flags, false, false,
                            false, false, false, false, false, false, null, null,
                            ((SetTitleAction) action).title, 1023), false,
                    767);
        } else if (action instanceof ContainerChange) {
            GameLogicState gameState = ((ContainerChange) action).state;
            List<Container> containers = GameLogicStateUtilsKt.showingContainers(
                    gameState, model);
            // The changed container is wrapped in a one-element list for the flags, next to the
            // full list of containers the state shows.
            rs = RenderState.copy$default(current, null, null, false, containers, 0L,
                    false, null,
                    RenderState.Flags.copy$default(current.flags, false, false,
                            false, false, false, false, false, false,
                            java.util.Collections.singletonList(((ContainerChange) action)
                            .container), null, null, 1791), false, 751);
        } else if (action instanceof BranchSelectChange) {
            GameLogicState gameState = ((BranchSelectChange) action).state;
            // A null selection counts as not selected; when selected, an empty container list is
            // passed instead of the state's showing containers.
            boolean enabled = ((BranchSelectChange) action)
                    .selected == null
                    ? false
                    : ((BranchSelectChange) action).selected;
            List<Container> containers = (enabled
                    ? java.util.Collections.emptyList()
                    : GameLogicStateUtilsKt.showingContainers(gameState, model));
            Branch branch = ((BranchSelectChange) action).branch;
            // Unlike the enter case there is no fallback: a null branch or a failed lookup passes
            // a null chapter.
            Chapter chapter = (branch != null ? ManifestUtilsKt.chapter(branch, model) : null);
            rs = RenderState.copy$default(current, null, chapter, false, containers,
                    0L, false, null,
                    RenderState.Flags.copy$default(current.flags, false, false, enabled,
                            false, false, false, false, false, null, null, null,
                            2043), false, 747);
        } else if (action instanceof ChapterSelection) {
            GameLogicState gameState = ((ChapterSelection) action).state;
            Chapter chapter = model.findChapterById(((ChapterSelection) action).chapterId);
            // Bubbles are flagged only when no chapter is showing yet and the selected id resolves
            // to a leaf chapter; a first selection of a leaf gives true, any later selection
            // false.
            boolean showBubbles = (current.chapter == null && (chapter != null)
                    && ExtensionsKt.isLeaf(chapter));
            // Before any chapter is shown only the flags are updated; once one is, chapter, next
            // chapter and containers are recomputed from the state.
            if (current.chapter == null) {
                rs = RenderState.copy$default(current, null, null, false, null,
                        0L, false, null,
                        RenderState.Flags.copy$default(current.flags, false, false, false,
                                false, false, showBubbles, false, false, null, null, null,
                                2015), false, 767);
            } else {
                rs = RenderState.copy$default(current,
                        GameLogicStateUtilsKt.currentChapter(gameState, model),
                        GameLogicStateUtilsKt.nextChapter(gameState, model), false,
                        GameLogicStateUtilsKt.showingContainers(gameState, model),
                        0L, false, null,
                        RenderState.Flags.copy$default(current.flags, false, true, false,
                                false, false, showBubbles, false, false, null, null, null,
                                2013), false, 713);
            }
        } else if (action instanceof ResumeEvent) {
            // Resume reads nothing from the command; it copies current with two true values passed
            // in the flags copy.
            rs = RenderState.copy$default(current, null, null, false, null, 0L,
                    false, null,
                    RenderState.Flags.copy$default(current.flags, false, false, false,
                            false, false, true, false, true, null, null, null, 1887),
                    false, 763);
        } else if (action instanceof ProgressUpdate) {
            GameLogicState gameState = ((ProgressUpdate) action).state;
            // Only the state's time is carried over, and the flags argument is null.
            rs = RenderState.copy$default(current, null, null, false, null,
                    gameState.time, false, null, null, false, 991);
        } else if (action instanceof SetTitleResultHolder) {
            // The command's chapter id is looked up in the manifest, so a missing id passes null,
            // and an empty container list is passed.
            Chapter chapter = model.findChapterById(((SetTitleResultHolder) action).chapterId);
            rs = RenderState.copy$default(current, null, chapter, false,
                    java.util.Collections.emptyList(), 0L, false, null,
                    RenderState.Flags.copy$default(current.flags, false, false, true,
                            false, false, false, false, false, null, null, null, 2043),
                    false, 683);
        } else if (action instanceof FlagChange) {
            GameLogicState gameState = ((FlagChange) action).state;
            // Unpaused flag changes keep current; paused ones pass the showing containers and the
            // state's time.
            if (((FlagChange) action).paused) {
                rs = RenderState.copy$default(current, null, null, false,
                        GameLogicStateUtilsKt.showingContainers(gameState, model),
                        gameState.time, false, null,
                        RenderState.Flags.copy$default(current.flags, false, false,
                                false, false, true, false, false, false, null,
                                null, null, 2031), false, 719);
            }
        } else if (action instanceof AutoplayChanged) {
            // Turning autoplay off keeps current; turning it on passes an empty container list.
            if (((AutoplayChanged) action).autoplay) {
                rs = RenderState.copy$default(current, null, null, false,
                        java.util.Collections.emptyList(), 0L, false, null,
                        RenderState.Flags.copy$default(current.flags, false, false, false,
                                true, false, false, false, false, null, null, null, 2039),
                        false, 719);
            }
        } else if (action instanceof TextChange) {
            String id = ((TextChange) action).chapterId;
            // A null chapter id leaves current as it was.
            if (id != null) {
                Chapter chapter = model.findChapterById(id);
                rs = RenderState.copy$default(current, null, chapter, false,
                        java.util.Collections.emptyList(), 0L, false, null,
                        RenderState.Flags.copy$default(current.flags, false, false,
                                true, false, false, false, false, false, null, null, null,
                                2043), false, 747);
            }
        } else if (action instanceof UiInteractionResult) {
            boolean loading = ((UiInteractionResult) action).isPause;
            Long time = ((UiInteractionResult) action).time;
            // isPause becomes the loading value; a null time keeps current.timePosition.
            rs = RenderState.copy$default(current, null, null, loading, null,
                    time == null ? current.timePosition : time, false, null, null, false, 983);
        } else if (action instanceof SetLoopResult) {
            // The loop flag from the command is passed straight to the copy, with no game state
            // read.
            rs = RenderState.copy$default(current, null, null, false, null, 0L,
                    false, null, null, ((SetLoopResult) action).isLoopEnabled, 511);
        } else if (action instanceof HistoryUpdated) {
            History history = ((HistoryUpdated) action).history;
            // The command's history is passed here, but since HistoryUpdated is a logic-state
            // event, the final step below passes the state's history afterwards.
            rs = RenderState.copy$default(current, null, null, false, null, 0L,
                    false, history, RenderState.Flags.copy$default(current.flags, true,
                            false, false, false, false, false, false, false, null, null, null, 2046),
                    false, 639);
        } else {
            // No branch matched, so the caller gets null rather than an unchanged state.
            rs = null;
        }

        // Runs after every matched branch, including those that left rs as current, so an event
        // such as AutoplayChanged with autoplay off still passes on the state's awaiting-input
        // flag and history.
        if (action instanceof LogicStateEvent && rs != null) {
            GameLogicState gameState = ((LogicStateEvent) action).state;
            History history = gameState.getHistory();
            return RenderState.copy$default(rs, null, null, false, null, 0L,
                    gameState.getAwaitingInput(), history, null, false, 831);
        }
        return rs;
    }
}
