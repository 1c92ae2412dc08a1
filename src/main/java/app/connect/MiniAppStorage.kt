package app.connect

import apicall.toObservable
import com.vk.api.generated.base.dto.BaseOkResponseDto
import org.json.JSONArray
import org.json.JSONObject
import storage.StorageApi
import io.reactivex.rxjava3.core.Observable

/**
 * A mini app's key-value storage on the server (storage.get, storage.getKeys, storage.set), as the
 * bridge's storage commands read and write it.
 */
object MiniAppStorage {

    private val api = object : StorageApi {}

    /**
     * The stored values of [keys], as an array of {key, value} objects.
     */
    fun getValues(keys: Array<String>, appId: Long): Observable<JSONArray> =
        api.get(keys = keys.toList(), appId = appId.toInt()).toObservable().map { values ->
            JSONArray(values.map { JSONObject().put("key", it.key).put("value", it.value) })
        }

    fun getKeys(appId: Long, offset: Int, count: Int): Observable<JSONArray> =
        api.getKeys(appId = appId.toInt(), offset = offset, count = count).toObservable().map { JSONArray(it) }

    fun storageSet(key: String, value: String, appId: Long): Observable<Boolean> =
        api.set(key, value, appId = appId.toInt()).toObservable().map { it == BaseOkResponseDto.OK }
}
