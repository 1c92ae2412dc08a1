/*
 * Two outcomes without payload that ShareController's relay subscription branches on.
 */
package com.vk.superapp.browser.internal.utils.share

internal sealed class ShareEvent {
    class Success : ShareEvent()
    class Failure : ShareEvent()
}
