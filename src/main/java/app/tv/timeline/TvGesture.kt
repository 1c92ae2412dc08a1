/*
 * Closed set of TV gestures: a down press that may be long, or any other gesture.
 */
package app.tv.timeline

sealed interface TvGesture {

    @JvmInline
    value class Down(val isLong: Boolean) :
        TvGesture

    object TvOtherGesture :
        TvGesture
}
