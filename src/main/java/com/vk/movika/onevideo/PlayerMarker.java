/*
 * Empty marker interface that declares no methods and carries no data.
 */
package com.vk.movika.onevideo;

public interface PlayerMarker {
}
