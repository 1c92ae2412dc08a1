/*
 * A final exception that carries no message or cause of its own.
 */
package com.vk.media.camera

class CameraException : Exception()
