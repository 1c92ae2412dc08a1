/*
 * Turns episode timing into seek-bar decorations. setLabels clears all labels and then adds one
 * label per episode, marked Completed or New. setRegions clears all points and collects a start
 * point and an end point for every episode in the chapter before adding them in one call. In both
 * methods an episode with no end time counts as ending at maxTime.
 */
package com.vk.movika.tools.controls.seekbar;

import com.vk.movika.sdk.base.model.Chapter;
import com.vk.movika.sdk.base.model.Episode;
import com.vk.movika.sdk.base.model.EpisodeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SeekBarUtilsKt {
   public static final void setLabels(SeekBarMiscUI ui, List<EpisodeInfo> episodesInfo, long maxTime) {
      ui.removeAllLabels();
      Iterator<EpisodeInfo> iterator = episodesInfo.iterator();

      while(iterator.hasNext()) {
         EpisodeInfo episodeInfo = iterator.next();
         long startTime = episodeInfo.getEpisode().getStartTime();
         Long episodeEndTime = episodeInfo.getEpisode().getEndTime();
         // Example for an open-ended episode: start 40000 and maxTime 100000 give an end of
         // 100000, so the label goes at (100000 - 40000) / 2 + 40000 = 70000. Halving the span
         // before adding start keeps the sum below end.
         long endTime = episodeEndTime != null ? episodeEndTime : maxTime;
         // The label is placed in the middle of the episode
         ui.setLabel((endTime - startTime) / (long)2 + startTime, episodeInfo.isCompleted()
            ? SeekBarMiscUI.Label.Completed.INSTANCE : SeekBarMiscUI.Label.New.INSTANCE);
      }

   }

   public static final void setRegions(SeekBarView view, Chapter chapter, long maxTime) {
      // Existing points are removed first, so the bar shows only this chapter's regions.
      view.removeAllPoints();
      Iterable<Episode> episodes = chapter.getEpisodes();
      // Collects the bounds of every episode, so addPoints runs once at the end.
      List<Point> points = new ArrayList<>();
      Iterator<Episode> episodeIterator = episodes.iterator();

      while(episodeIterator.hasNext()) {
         Episode episode = episodeIterator.next();
         long startTime = episode.getStartTime();
         Long endTime = episode.getEndTime();
         // Each episode contributes exactly two bounds: its start and its end, with maxTime used
         // when the end is null.
         Iterable<Long> bounds = CollectionsKt.p(new Long[]{startTime, endTime != null ? endTime.longValue() : maxTime});
         Collection<Point> regionPoints = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bounds, 10));
         Iterator<Long> boundIterator = bounds.iterator();

         while(boundIterator.hasNext()) {
            long time = ((Number)boundIterator.next()).longValue();
            regionPoints.add(new Point(time));
         }

         CollectionsKt.D(points, regionPoints);
      }

      view.addPoints(CollectionsKt.j1(points));
   }
}
