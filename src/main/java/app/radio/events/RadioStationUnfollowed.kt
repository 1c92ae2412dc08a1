/*
 * An event carrying a station id; for example, id 7 gives logParams "stationId=7".
 */
package app.radio.events

class RadioStationUnfollowed(val stationId: Int) : RadioEvent {
    val eventName = "RadioStationUnfollowed"
    val logParams = "stationId=$stationId"
}
