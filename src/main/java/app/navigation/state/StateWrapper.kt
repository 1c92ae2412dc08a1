/*
 * Gson-serialisable holder for a NavState's two NavStateData fields. toNavState copies them into a
 * fresh NavState, and the companion converts wrappers to and from JSON.
 */
package app.navigation.state

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import app.stats.NavState

data class StateWrapper(
	val lastState: NavState.NavStateData? = null,
	val lastNavState: NavState.NavStateData? = null,
) {
	fun toNavState(): NavState {
		return NavState().apply {
			setLastState(this@StateWrapper.lastState)
			setLastNavState(this@StateWrapper.lastNavState)
		}
	}

	companion object {
		private val gson = Gson()
		private val gsonHelper = JsonParser()

		fun toJson(state: StateWrapper): String {
			return gson.toJson(state)
		}

		fun fromJson(json: JsonElement?): StateWrapper {
			// A null element yields an empty wrapper, so toNavState then sets both fields to null.
			return if (json == null) {
				StateWrapper()
			} else {
				gson.fromJson(json, StateWrapper::class.java)
			}
		}
	}
}
