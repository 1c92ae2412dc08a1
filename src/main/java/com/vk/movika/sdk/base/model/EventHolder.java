package com.vk.movika.sdk.base.model;

/**
 * Common type of elements that events can be attached to,
 * such as a {@link Container} or a {@link Control}.
 */
public interface EventHolder {
}
