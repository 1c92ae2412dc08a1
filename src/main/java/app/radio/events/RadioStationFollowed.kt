/*
 * An event carrying a station id; for example, id 7 gives logParams "stationId=7".
 */
package app.radio.events

class RadioStationFollowed(val stationId: Int) : RadioEvent {
    val eventName = "RadioStationFollowed"
    val logParams = "stationId=$stationId"
}
