/*
 * Empty implementation of the LogicMarker marker interface that adds no members.
 */
package com.vk.movika.sdk.base.logic;

public final class DefaultLogicMarker implements LogicMarker {
}
