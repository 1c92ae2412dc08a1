package com.vk.movika.sdk

/**
 * The dependencies ConverterConfigurator is built with: it reads nothing from them.
 */
class UnusedMarker
