package com.vk.movika.sdk.base.model;

import com.vk.movika.sdk.base.model.history.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HistoryKt {

    /**
     * Walks the sessions in iteration order, passing each session's visited chapters to CollectionsKt.addAll with
     * one shared list, then returns that list.
     */
    public static final List<HistoryChapter> allVisitedChapters(History history) {
        Iterable sessions = history.getSessions();
        ArrayList list = new ArrayList();
        Iterator iterator = sessions.iterator();
        while (iterator.hasNext()) {
            Session session = (Session) iterator.next();
            CollectionsKt.addAll(list, session.getVisitedChapters());
        }
        return list;
    }
}
