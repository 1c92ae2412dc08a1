package com.vk.net.stat.images

/**
 * Receives the network stats of image loads; one per process, held by NetworkManager.
 */
class ImageStatSink
