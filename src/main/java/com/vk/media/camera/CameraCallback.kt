/*
 * Declares a camera callback interface that has no members.
 */
package com.vk.media.camera

interface CameraCallback {
}
