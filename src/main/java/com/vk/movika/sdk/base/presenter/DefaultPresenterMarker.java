package com.vk.movika.sdk.base.presenter;

/**
 * Default [PresenterMarker] implementation
 */
public final class DefaultPresenterMarker implements PresenterMarker {

}
