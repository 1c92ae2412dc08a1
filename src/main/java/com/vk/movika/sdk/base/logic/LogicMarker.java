package com.vk.movika.sdk.base.logic;

/**
 * Marker interface
 */
public interface LogicMarker {
}
