/*
 * Combines the fragment and dialog callbacks into one listener type.
 */
package com.vk.core.ui.tracking

interface TrackingListener: FragmentListener, DialogListener
