/*
 * Empty interface that declares no methods, so any class can implement it with no extra code.
 */
package com.vk.movika.onevideo.api.repo;

public interface OneVideoRepository {
}
