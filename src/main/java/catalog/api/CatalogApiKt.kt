/*
 * Turns each catalog method into an ApiRequestBuilder, which is created with the remote method
 * name and a parser. Required arguments are always written, and each optional one is written only
 * when it is non-null, so omitted arguments never reach the builder. The builder itself is
 * returned as the ApiCall. Each parser unwraps the RootResponseDto envelope with the shared Gson
 * instance. Because the parsers are private top-level vals in this file, they are initialized
 * before any function here can run, even though they are declared below their users.
 */
package catalog.api

import com.vk.api.generated.base.dto.BaseCodeMessageDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.api.generated.catalog.dto.CatalogCatalogResponseObjectDto
import com.vk.api.generated.catalog.dto.CatalogGetBlockItemsMerchantDto
import com.vk.api.generated.catalog.dto.CatalogGetSectionBlocksLinksResponseDto
import com.vk.api.generated.catalog.dto.CatalogGetVideoSearchSmartTvScreenRefDto
import com.vk.api.generated.catalog.dto.CatalogGetVideoSearchSmartTvSortDto
import com.vk.common.api.generated.ApiCall
import com.vk.dto.common.id.UserId
import com.vk.internal.api.GsonHolder
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import app.api.request.ApiRequestBuilder
import com.vk.internal.api.RootResponseDto

public fun CatalogApi.getBlockItems(
  blockId: String,
  startFrom: String? = null,
  count: Int? = null,
  merchant: CatalogGetBlockItemsMerchantDto? = null,
  purchaseFor: Int? = null,
  query: String? = null,
  sectionId: String? = null,
  offset: Int? = null,
): ApiCall<CatalogBlockItemsDto> {
  // The method name string is what the request targets. The parser passed here decides how the
  // reply becomes a CatalogBlockItemsDto.
  val builder = ApiRequestBuilder<CatalogBlockItemsDto>("catalog.getBlockItems", parseBlockItems)
  builder.putStringParam("block_id", blockId)
  startFrom?.let { builder.putStringParam("start_from", it) }
  // count is the only parameter in this file given two extra values, 1 and 100.
  count?.let { builder.putIntParam("count", it, 1, 100) }
  // Enum DTOs are not sent directly: merchant goes out as its value string.
  merchant?.let { builder.putStringParam("merchant", it.value) }
  purchaseFor?.let { builder.putIntParam("purchase_for", it) }
  query?.let { builder.putStringParam("query", it) }
  sectionId?.let { builder.putStringParam("section_id", it) }
  // offset passes 0 as its extra value. Like sectionId, it cannot be set through
  // CatalogApi.catalogGetBlockItems.
  offset?.let { builder.putIntParam("offset", it, 0) }
  return builder
}

/**
 * Each parser reads the RootResponseDto envelope typed with its endpoint's DTO and returns only the
 * response field. It is a top-level val, so every call shares one lambda.
 */
private val parseBlockItems: (JsonReader) -> CatalogBlockItemsDto = {
  val root = GsonHolder.gson.fromJson<Any>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, CatalogBlockItemsDto::class.java).type
  ) as RootResponseDto<CatalogBlockItemsDto>
  root.response
}

public fun CatalogApi.getSectionBlocksLinks(
  sectionId: String,
  count: Int?,
  needFirstBlockData: Boolean?,
): ApiCall<CatalogGetSectionBlocksLinksResponseDto> {
  // count here receives the single extra value 0, not the 1 and 100 that getBlockItems passes.
  val builder = ApiRequestBuilder<CatalogGetSectionBlocksLinksResponseDto>("catalog.getSectionBlocksLinks", parseSectionBlocksLinks)
  builder.putStringParam("section_id", sectionId)
  count?.let { builder.putIntParam("count", it, 0) }
  needFirstBlockData?.let { builder.putBoolParam("need_first_block_data", it) }
  return builder
}

private val parseSectionBlocksLinks: (JsonReader) -> CatalogGetSectionBlocksLinksResponseDto = {
  val root = GsonHolder.gson.fromJson<Any>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, CatalogGetSectionBlocksLinksResponseDto::class.java).type
  ) as RootResponseDto<CatalogGetSectionBlocksLinksResponseDto>
  root.response
}

public fun CatalogApi.getVideoSearchSmartTv(
  q: String? = null,
  sort: CatalogGetVideoSearchSmartTvSortDto? = null,
  hd: Int? = null,
  adult: Boolean? = null,
  live: Boolean? = null,
  filters: List<String>? = null,
  searchOwn: Boolean? = null,
  longer: Int? = null,
  shorter: Int? = null,
  date: Int? = null,
  showSuggests: Int? = null,
  suggestTrackcode: String? = null,
  screenRef: CatalogGetVideoSearchSmartTvScreenRefDto? = null,
  withSuggestion: Int? = null,
): ApiCall<CatalogCatalogResponseObjectDto> {
  val builder = ApiRequestBuilder<CatalogCatalogResponseObjectDto>("catalog.getVideoSearchSmartTv", parseVideoSearchSmartTv)
  q?.let { builder.putStringParam("q", it) }
  // sort is written as an int from its value, unlike screenRef further down, which is written as a
  // string.
  sort?.let { builder.putIntParam("sort", it.value) }
  hd?.let { builder.putIntParam("hd", it) }
  adult?.let { builder.putBoolParam("adult", it) }
  live?.let { builder.putBoolParam("live", it) }
  // filters goes through putListParam, the same call saveSelection uses for selection_ids.
  filters?.let { builder.putListParam("filters", it) }
  searchOwn?.let { builder.putBoolParam("search_own", it) }
  longer?.let { builder.putIntParam("longer", it, 0) }
  shorter?.let { builder.putIntParam("shorter", it, 0) }
  date?.let { builder.putIntParam("date", it, 0) }
  showSuggests?.let { builder.putIntParam("show_suggests", it) }
  suggestTrackcode?.let { builder.putStringParam("suggest_trackcode", it) }
  screenRef?.let { builder.putStringParam("screen_ref", it.value) }
  // This parameter is reachable only through this extension, because the CatalogApi method has no
  // withSuggestion argument.
  withSuggestion?.let { builder.putIntParam("with_suggestion", it) }
  return builder
}

/**
 * Identical in body and result type to parseVideoSmartTv below, but each endpoint keeps its own
 * parser val.
 */
private val parseVideoSearchSmartTv: (JsonReader) -> CatalogCatalogResponseObjectDto = {
  val root = GsonHolder.gson.fromJson<Any>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, CatalogCatalogResponseObjectDto::class.java).type
  ) as RootResponseDto<CatalogCatalogResponseObjectDto>
  root.response
}

public fun CatalogApi.getVideoSmartTv(
  ownerId: UserId? = null,
  ref: String? = null,
  needBlocks: Boolean? = null,
  needStubBlocks: Boolean? = null,
  sectionId: String? = null,
  appVersion: String? = null,
): ApiCall<CatalogCatalogResponseObjectDto> {
  val builder = ApiRequestBuilder<CatalogCatalogResponseObjectDto>("catalog.getVideoSmartTV", parseVideoSmartTv)
  // ownerId is a UserId, so it goes through putUserIdParam rather than an int or string writer.
  ownerId?.let { builder.putUserIdParam("owner_id", it) }
  ref?.let { builder.putStringParam("ref", it) }
  needBlocks?.let { builder.putBoolParam("need_blocks", it) }
  needStubBlocks?.let { builder.putBoolParam("need_stub_blocks", it) }
  sectionId?.let { builder.putStringParam("section_id", it) }
  appVersion?.let { builder.putStringParam("app_version", it) }
  return builder
}

private val parseVideoSmartTv: (JsonReader) -> CatalogCatalogResponseObjectDto = {
  val root = GsonHolder.gson.fromJson<Any>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, CatalogCatalogResponseObjectDto::class.java).type
  ) as RootResponseDto<CatalogCatalogResponseObjectDto>
  root.response
}

public fun CatalogApi.saveSelection(
  selectionIds: List<String>,
  blockId: String,
  navScreen: String? = null,
  place: String? = null,
  itemPosition: Int? = null,
): ApiCall<BaseCodeMessageDto> {
  val builder = ApiRequestBuilder<BaseCodeMessageDto>("catalog.saveSelection", parseSaveSelection)
  // Both required values are written unconditionally, and an empty selectionIds list is still
  // passed to putListParam.
  builder.putListParam("selection_ids", selectionIds)
  builder.putStringParam("block_id", blockId)
  navScreen?.let { builder.putStringParam("nav_screen", it) }
  place?.let { builder.putStringParam("place", it) }
  // item_position, like purchase_for and hd, is written with no extra values.
  itemPosition?.let { builder.putIntParam("item_position", it) }
  return builder
}

/**
 * The reply is unwrapped the same way as the other parsers, with BaseCodeMessageDto as the
 * envelope's type argument.
 */
private val parseSaveSelection: (JsonReader) -> BaseCodeMessageDto = {
  val root = GsonHolder.gson.fromJson<Any>(it,
      TypeToken.getParameterized(RootResponseDto::class.java, BaseCodeMessageDto::class.java).type
  ) as RootResponseDto<BaseCodeMessageDto>
  root.response
}
