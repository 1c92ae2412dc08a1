package com.vk.net.stat.audio

/**
 * Receives the network stats of audio loads; one per process, held by NetworkManager.
 */
class AudioStatSink
