/*
 * Keeps promoted sticker suggestions and their keyword dictionary in memory and in the stickers
 * database. applyPromotion compares incoming suggestions with the saved promo config and, when
 * they differ, stores them and requests the keyword dictionary. The dictionary response rebuilds
 * keywordDictionary and collects sticker ids for fetchStickers. The fetched stickers are then
 * saved together with the dictionary, and the config records the new hash and characterId. Errors
 * routed to processError, and missing suggestions or ids, end in clear, which resets memory,
 * config and stored snapshot.
 */
package com.vk.repository.internal.repos.stickers.suggests

import com.vk.api.generated.base.dto.BaseStickerNewDto
import com.vk.api.generated.store.dto.StoreNewItemsDto
import com.vk.api.generated.store.dto.StoreStickersKeywordDto
import com.vk.api.generated.prirozo.dto.PrirozoStickersSuggestionsDto
import com.vk.api.request.rx.RxApiRequest
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.addTo
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickersDictionaryItemLight
import com.vk.metrics.eventtracking.EventTracking
import com.vk.repository.internal.repos.stickers.SuggestsSettingsStorage
import com.vk.repository.internal.repos.stickers.database.StickersDatabase
import dao.StickersDao
import app.stickers.mapping.StickerItemMapper
import mapping.toDictionaryItem
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import qe0.f_2
import app.requests.RequestFactory
import stickers.StickersSnapshot
import store.api.StoreApiProvider

class SuggestsRepository
{
	// Set by applyPromotion; when null, fetchStickers and processStickersDtoList clear everything
	// instead of loading.
	internal var suggestionsDto: PrirozoStickersSuggestionsDto? = null

	private var stickers: List<StickerItem> = emptyList()

	// One entry per keyword, so an item with keywords "hi" and "hello" appears under both keys,
	// and a later item sharing a keyword replaces the earlier one.
	private var keywordDictionary: MutableMap<String, StickersDictionaryItemLight> = LinkedHashMap()

	private val stickersDao: StickersDao
		get() = StickersDatabase.getDefaultInstance().metaDao

	private val settingsStorage: SuggestsSettingsStorage
		get() = SuggestsSettingsStorage.getDefaultInstance()

	private val disposables = CompositeDisposable()

	internal fun fetchStickers(stickerIds: List<Int>)
	{
		// Read once into a local so the null check smart-casts and the characterId sent matches
		// the checked value.
		val suggestions = suggestionsDto
		// A dictionary yielding no sticker ids lands here, wiping the saved config so the same
		// promotion reloads next time.
		if (suggestions == null || stickerIds.isEmpty())
		{
			clear()
			return
		}

		RxApiRequest.toSingle(RequestFactory.create(StoreApiProvider.service().getStickers(stickerIds, suggestions.characterId))).z(ThreadPools.backgroundScheduler()).H(f_2(this::processStickersDtoList), f_2(this::processError))
			.addTo(disposables)
	}

	internal fun getPromoDictionary()
	{
		RxApiRequest.toSingle(RequestFactory.create(StoreApiProvider.service().getStickersKeywords(isSuggests = true))).z(ThreadPools.backgroundScheduler())
			.y { it.dictionary }
			.H(f_2(this::processPrirozoPromoDictionary),
			   f_2(this::processError))
			.addTo(disposables)
	}

	private fun processError(throwable: Throwable)
	{
		EventTracking.ErrorLogger.logException(throwable)

		clear()
	}

	private fun processStickersDtoList(stickersDto: List<BaseStickerNewDto>)
	{
		// clearState may have run while the request was in flight.
		if (suggestionsDto == null)
		{
			clear()
			return
		}

		stickers = stickersDto.map { newSticker ->
			StickerItemMapper.toStickerItem(newSticker)
		}

		// values holds an item once per keyword, so an item with two keywords is saved twice;
		// restoring re-adds the same keys, so the result is unchanged.
		stickersDao.save(StickersSnapshot(keywordDictionary.values.toList(), stickers))

		// Hash and characterId are saved only after stickers are stored, so applyPromotion skips
		// only fully loaded suggestions.
		settingsStorage.loadPromoConfig().apply {
			characterId = suggestionsDto?.characterId.orEmpty()
			suggestionsHash = suggestionsDto?.hash.orEmpty()
		}.also {
			settingsStorage.savePromoConfig(it)
		}
	}

	private fun processPrirozoPromoDictionary(stickersDictionary: List<StoreStickersKeywordDto>)
	{
		val stickerIds = ArrayList<Int>()
		// Emptied first so keywords from a previous dictionary do not survive.
		keywordDictionary.clear()
		for (stickerDictionary in stickersDictionary)
		{
			stickerDictionary.stickers?.apply {
				for (sticker in this)
				{
					// Null ids are skipped; entries without stickers still contribute their
					// dictionary item.
					sticker.stickerId?.also {
						stickerIds.add(it)
					}
				}
			}
			addToDictionary(stickerDictionary.toDictionaryItem())
		}
		// Ids keep dictionary order and duplicates.
		fetchStickers(stickerIds)
	}

	internal fun applyPromotion(promotions: StoreNewItemsDto)
	{
		promotions.prirozoPromotion?.apply {
			stickersSuggestions?.also { suggestions ->
				val configs = settingsStorage.loadPromoConfig()

				// Same suggestions were already stored, nothing to reload
				if (suggestions.hash == configs.suggestionsHash && suggestions.characterId == configs.characterId)
				{
					// Non-local return out of the inline apply/also blocks, leaving applyPromotion
					// entirely.
					return
				}

				// Stored before the request because fetchStickers later reads characterId from it.
				suggestionsDto = suggestions
				getPromoDictionary()
			}
		}
	}

	private fun addToDictionary(dictionaryItem: StickersDictionaryItemLight?)
	{
		if (dictionaryItem == null)
		{
			return
		}

		for (keyword in dictionaryItem.keywords)
		{
			keywordDictionary[keyword] = dictionaryItem
		}
	}

	fun clear()
	{
		clearState()
		// A fresh config also resets lastMarkTime to now and promoDisplayCount to 0.
		settingsStorage.savePromoConfig(PrirozoPromoConfig())

		// Runs on a background executor, so clear returns before the rows are deleted.
		ThreadPools.backgroundExecutor().execute { stickersDao.deleteAll() }
	}

	// Unlike clear, leaves the saved config and database untouched.
	internal fun clearState()
	{
		stickers = emptyList()

		keywordDictionary.clear()

		suggestionsDto = null

		disposables.f()
	}

	internal fun restoreSynchronously()
	{
		try
		{
			// A missing snapshot counts as empty, clearing stickers and dictionary.
			with(stickersDao.load() ?: StickersSnapshot()) {
				val dictionary = dictionaryItems
				stickers = stickerItems

				keywordDictionary.clear()
				dictionary.forEach { addToDictionary(it) }
			}
		}
		catch (throwable: Throwable)
		{
			processError(throwable)
		}
	}

	fun restoreCachedDictionary()
	{
		// Same rebuild as restoreSynchronously, but built as a Single registered in disposables,
		// with failures going to processError.
		Single.v { stickersDao.load() ?: StickersSnapshot() }.J(ThreadPools.backgroundScheduler()).H(f_2 {
			it.apply {
				val dictionary = dictionaryItems
				stickers = stickerItems

				keywordDictionary.clear()
				dictionary.forEach(::addToDictionary)
			}
		}, f_2(this::processError)).addTo(disposables)
	}

	companion object

	class PrirozoPromoConfig(
		var lastMarkTime: Long = System.currentTimeMillis(),
		var promoDisplayCount: Int = 0,
		var characterId: String = "",
		var suggestionsHash: String = ""
	)
	{
		/**
		 * Compares all four fields, so configs created at different milliseconds differ.
		 */
		override fun equals(other: Any?): Boolean
		{
			val config = other ?: return false

			if (this === config)
			{
				return true
			}

			if (config !is PrirozoPromoConfig)
			{
				return false
			}

			return lastMarkTime == config.lastMarkTime &&
               promoDisplayCount == config.promoDisplayCount &&
               characterId == config.characterId &&
               suggestionsHash == config.suggestionsHash
		}

		override fun hashCode(): Int
		{
			val result = lastMarkTime.hashCode()
			// Combines the fields in the same order as equals with multiplier 31; Int overflow
			// simply wraps.
			return ((((result * 31) + promoDisplayCount.hashCode()) * 31 + characterId.hashCode()) * 31) + suggestionsHash.hashCode()
		}

		/**
		 * The printed name and labels differ from the class and property names.
		 */
		override fun toString() =
				"PrirozoPromoInSuggestsConfig(timeOfLastMarkPromoAsViewed=$lastMarkTime, countOfPromoDisplays=$promoDisplayCount, characterId=$characterId, suggestionsHash=$suggestionsHash)"
	}

}
