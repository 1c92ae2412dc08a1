/*
 * Declares three queries that each take the current GameLogicState and Manifest: whether seeking
 * to the previous chapter is available, a delay computed from playback position, duration and
 * buffer, and whether skipping to a container is available.
 */
package com.vk.movika.sdk.base.logic.interactor;

import com.vk.movika.sdk.base.SeekToPreviousChapterAvailability;
import com.vk.movika.sdk.base.SkipToContainerAvailability;
import com.vk.movika.sdk.base.logic.GameLogicState;
import com.vk.movika.sdk.base.model.Manifest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BaseInteractor {

    SeekToPreviousChapterAvailability snapshot(@NotNull GameLogicState state, @NotNull Manifest manifest);

    /**
     * Duration is a nullable Long, so implementations must handle an unknown length, while
     * position and estimatedBuffer are always present.
     */
    long computeDelay(
            @NotNull GameLogicState state,
            @NotNull Manifest manifest,
            long position,
            @Nullable Long duration,
            long estimatedBuffer,
            boolean isDynamic);


    SkipToContainerAvailability resolveTarget(
            @NotNull GameLogicState state,
            @NotNull Manifest manifest,
            long position,
            @Nullable Long duration
    );
}
