/*
 * Lookups on chapters and containers that search their events for one whose type matches
 * onSuspense, plus a test that decides whether a chapter is a leaf of the story graph.
 */
package com.vk.movika.sdk.base.model;

import com.vk.movika.sdk.base.utils.ContainerExtKt;
import com.vk.movika.sdk.utils.StringExtKt;

import java.util.Iterator;

public final class ExtensionsKt {

    /**
     * Returns the first event whose type StringExtKt.softEquals matches onSuspense, or null when
     * the chapter has no events list or no event matches.
     */
    public static final Event getOnSuspenseEvent(Chapter chapter) {
        Iterable events = chapter.getEvents();
        if (events == null) return null;
        for (Object element : events) {
            Event event = (Event) element;
            if (StringExtKt.softEquals(event.getType(), "onSuspense")) {
                return event;
            }
        }
        return null;
    }

    /**
     * True only when the chapter has no onSuspense event, no interactive containers and no
     * branches; any one of these makes it false.
     */
    public static final boolean isLeaf(Chapter chapter) {
        boolean bl = true;
        if (ExtensionsKt.getOnSuspenseEvent(chapter) != null || !ContainerExtKt.getInteractiveContainers(chapter).isEmpty() || !chapter.getBranches().isEmpty()) {
            bl = false;
        }
        return bl;
    }

    /**
     * Same search over a container's events; its events list is iterated without a null check.
     */
    public static final Event getOnSuspenseEvent(Container container) {
        Iterator<Event> iterator = container.getEvents().iterator();
        while (iterator.hasNext()) {
            Event event = iterator.next();
            if (StringExtKt.softEquals(event.getType(), "onSuspense")) {
                return event;
            }
        }
        return null;
    }
}
