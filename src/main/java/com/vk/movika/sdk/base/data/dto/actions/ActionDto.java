package com.vk.movika.sdk.base.data.dto.actions;

/**
 * Marker interface for action data transfer objects.
 */
public interface ActionDto {
}
