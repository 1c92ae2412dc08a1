/*
 * Static helpers that link episodes to play time, container ids and a manifest. Time lookups scan
 * the list in order and take the first episode whose interval holds the time. The OrEmpty variant
 * turns a null list or a miss into the shared empty episode instead of null. Container helpers
 * drop ids that the manifest or the completed set lacks.
 */
package com.vk.movika.sdk.base.utils;

import com.vk.movika.sdk.base.model.CompletedContainer;
import com.vk.movika.sdk.base.model.Container;
import com.vk.movika.sdk.base.model.Episode;
import com.vk.movika.sdk.base.model.Manifest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class EpisodeExtKt {
    /**
     * Example: with episodes covering 0–10 and 11–20, time 25 matches neither, so the empty
     * episode is returned.
     */
    public static final Episode findEpisodeByTimeOrEmpty(List<Episode> episodes, long currentPlay) {
        if (episodes != null) {
            Episode episode = findEpisodeByTime(episodes, currentPlay);
            if (episode != null) {
                return episode;
            }
        }
        return Episode.Companion.getEMPTY_EPISODE();
    }

    /**
     * Returns null for a null id or when no episode lists the id. If several episodes share the
     * id, the first one in list order wins.
     */
    public static final Episode findEpisodeByContainerId(List<Episode> episodes, String containerId) {
        if (containerId == null) {
            return null;
        }
        for (Episode episode : episodes) {
            if (episode.getContainerIds().contains(containerId)) {
                return episode;
            }
        }
        return null;
    }

    /**
     * Ищет эпизод, в интервал которого попадает время; эпизод без конца длится бесконечно.
     */
    public static final Episode findEpisodeByTime(List<Episode> episodes, long time) {
        for (Episode episode : episodes) {
            long startTime = episode.getStartTime();
            Long endTime = episode.getEndTime();
            // Both bounds are inclusive: start 0 and end 10 match every time from 0 through 10. A
            // null end becomes Long.MAX_VALUE, so that episode covers every time from its start
            // on.
            if (time > (endTime != null ? endTime.longValue() : Long.MAX_VALUE) || startTime > time) {
                continue;
            }
            return episode;
        }
        return null;
    }

    public static final List<CompletedContainer> intersection(Episode episode, Collection<CompletedContainer> completedContainers) {
        ArrayList<CompletedContainer> result = new ArrayList<>();
        // The result follows the iteration order of completedContainers, not the episode's id
        // order. Duplicates in that collection are kept.
        for (CompletedContainer container : completedContainers) {
            if (episode.getContainerIds().contains(container.getId())) {
                result.add(container);
            }
        }
        return result;
    }

    public static final List<Container> containers(Episode episode, Manifest manifest) {
        ArrayList<Container> result = new ArrayList<>();
        for (String containerId : episode.getContainerIds()) {
            // Ids the manifest cannot resolve are skipped, so the result can be shorter than the
            // id list. It keeps the episode's id order.
            Container container = manifest.findContainerById(containerId);
            if (container != null) {
                result.add(container);
            }
        }
        return result;
    }

    public static final List<Container> interactiveContainers(Episode episode, Manifest manifest) {
        // The interactive filtering is left to ContainerExtKt.interactive.
        return ContainerExtKt.interactive(containers(episode, manifest));
    }
}
