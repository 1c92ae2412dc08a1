/*
 * Declares two store API calls and builds them in StoreApiDefaults. Each call is an
 * ApiRequestBuilder that carries the method name, its parameters and a parser lambda. The parsers
 * read the body with the shared Gson instance as a RootResponseDto of the expected DTO and return
 * its response field.
 */
package app.store

import app.api.request.ApiRequestBuilder
import app.api.request.RootResponseDto
import com.vk.api.generated.stickers.dto.StickersImageConfigDto
import com.vk.api.generated.store.dto.StoreNewItemsResponseObjectDto
import com.vk.common.api.generated.ApiCall
import com.vk.internal.api.GsonHolder

interface StoreApi {
  fun hasNewItems(type: String, merchant: String?, versionHash: String?): ApiCall<StoreNewItemsResponseObjectDto>
  fun getStickersImageConfigs(): ApiCall<StickersImageConfigDto>

  /**
   * Shared builders that the implementation in StoreApiFactory delegates to.
   */
  object StoreApiDefaults {
    fun getStickersImageConfigs(api: StoreApi): ApiCall<StickersImageConfigDto> {
      return ApiRequestBuilder("store.getStickersImageConfigs") { source ->
        parseStickersImageConfigs(source)
      }
    }

    // Parses the body as a RootResponseDto wrapping the DTO and returns only its response field.
    fun parseStickersImageConfigs(source: com.google.gson.stream.JsonReader): StickersImageConfigDto {
      val response: RootResponseDto<StickersImageConfigDto> = GsonHolder.gson.fromJson(
        source,
        com.google.gson.reflect.TypeToken.getParameterized(RootResponseDto::class.java, StickersImageConfigDto::class.java).type
      )
      // The !! throws a NullPointerException when the parsed body has no response field.
      return response.response!!
    }

    fun hasNewItems(
      api: StoreApi,
      type: String,
      merchant: String?,
      versionHash: String?
    ): ApiCall<StoreNewItemsResponseObjectDto> {
      return ApiRequestBuilder("store.hasNewItems") { source ->
        parseNewItemsResponse(source)
      }.apply {
        // type is always sent; merchant and version_hash are added only when they are non-null.
        putStringParam("type", type)
        if (merchant != null) {
          putStringParam("merchant", merchant)
        }
        if (versionHash != null) {
          putStringParam("version_hash", versionHash)
        }
      }
    }

    // Same parsing as parseStickersImageConfigs, here for the new-items DTO, and it also throws
    // when response is null.
    fun parseNewItemsResponse(source: com.google.gson.stream.JsonReader): StoreNewItemsResponseObjectDto {
      val response: RootResponseDto<StoreNewItemsResponseObjectDto> = GsonHolder.gson.fromJson(
        source,
        com.google.gson.reflect.TypeToken.getParameterized(RootResponseDto::class.java, StoreNewItemsResponseObjectDto::class.java).type
      )
      return response.response!!
    }
  }
}
