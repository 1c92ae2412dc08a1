package com.vk.movika.sdk.base.presenter;

/**
 * Marker interface
 */
public interface PresenterMarker {
}
