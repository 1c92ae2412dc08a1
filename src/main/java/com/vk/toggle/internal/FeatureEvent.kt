/*
 * The two event kinds, Reset and Changed, that FeatureChangeNotifier publishes.
 */
package com.vk.toggle.internal

internal sealed class FeatureEvent {
    object Reset : FeatureEvent()
    object Changed : FeatureEvent()
}
