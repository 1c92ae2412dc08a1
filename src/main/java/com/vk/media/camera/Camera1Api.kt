/*
 * An empty class whose inner exception needs a Camera1Api instance to construct.
 */
package com.vk.media.camera

class Camera1Api {

    inner class CameraHardwareException : Exception()
}
