/*
 * Provides a RadioStationApi whose two methods forward to the shared builders in
 * RadioStationCalls, passing itself as the api argument.
 */
package api.radio

object RadioStationApiFactory {
    @JvmStatic
    fun create(): RadioStationApi = object : RadioStationApi {
        override fun followStation(stationId: Int) =
            RadioStationApi.RadioStationCalls.follow(this, stationId)

        override fun unfollowStation(stationId: Int) =
            RadioStationApi.RadioStationCalls.unfollow(this, stationId)
    }
}
