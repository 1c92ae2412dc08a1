/*
 * Marker interface with no members; implementations such as FlagEffect carry the effect data.
 */
package com.vk.movika.sdk.base.logic.interactor;

public interface Effect {}
