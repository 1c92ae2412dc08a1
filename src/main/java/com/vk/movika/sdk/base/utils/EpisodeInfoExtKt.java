/*
 * Copies into a new list only the episode infos marked completed, keeping the collection's
 * iteration order. An empty input gives an empty list.
 */
package com.vk.movika.sdk.base.utils;

import com.vk.movika.sdk.base.model.EpisodeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class EpisodeInfoExtKt {
    public static final List<EpisodeInfo> completed(Collection<EpisodeInfo> episodeInfoList) {
        ArrayList<EpisodeInfo> result = new ArrayList<>();
        for (EpisodeInfo episodeInfo : episodeInfoList) {
            if (episodeInfo.isCompleted()) {
                result.add(episodeInfo);
            }
        }
        return result;
    }
}
