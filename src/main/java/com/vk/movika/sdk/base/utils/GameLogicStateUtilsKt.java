/*
 * Resolves the ids held in a game logic state into manifest objects: the current chapter, the next
 * chapter and the containers now shown. Each lookup goes through the manifest's find-by-id
 * methods.
 */
package com.vk.movika.sdk.base.utils;

import com.vk.movika.sdk.base.logic.GameLogicState;
import com.vk.movika.sdk.base.model.Chapter;
import com.vk.movika.sdk.base.model.Container;
import com.vk.movika.sdk.base.model.Manifest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GameLogicStateUtilsKt {
    public static final Chapter currentChapter(GameLogicState gameLogicState, Manifest manifest) {
        return manifest.findChapterById(gameLogicState.getChapterId());
    }

    public static final Chapter nextChapter(GameLogicState gameLogicState, Manifest manifest) {
        return manifest.findChapterById(gameLogicState.getNextChapterId());
    }

    public static final List<Container> showingContainers(GameLogicState gameLogicState, Manifest manifest) {
        Iterable showingContainerIds = gameLogicState.getContainerIds();
        ArrayList<Container> arrayList = new ArrayList<>();
        Iterator it = showingContainerIds.iterator();
        while (it.hasNext()) {
            Container containerById2 = manifest.findContainerById((String) it.next());
            // Ids with no matching container are skipped rather than added as null, so the result
            // keeps id order but can be shorter than the id list.
            if (containerById2 != null) {
                arrayList.add(containerById2);
            }
        }
        return arrayList;
    }
}
