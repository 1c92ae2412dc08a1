/*
 * Drives video search on a TV screen and acts as the passive view for SearchPresenter2. Typed
 * text, debounced, is sent to the presenter. The presenter calls back showResults, openPlayer and
 * setSelectedIndex. Clicking an "all results" row opens SearchAllResultFragment with the last
 * non-blank query, and clicking a video goes through the presenter. Returning from the player with
 * RESULT_OK asks the presenter to retry, and destroying the view clears the presenter.
 */
package com.vk.tv.ui.search

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.SearchEditText
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.isNonBlank
import com.vk.core.extensions.setVisibleIf
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.extensions.textChangeEvents
import com.vk.core.fragments.BaseFragment
import com.vk.core.fragments.FragmentEntry
import com.vk.extensions.setVisible
import com.vk.tv.R
import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.ui.fullscreen.TvPlayerFragment
import com.vk.tv.ui.media.FocusRestorable
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import com.vk.tv.ui.search.adapters.SearchAdapter
import com.vk.tv.ui.searchallresult.SearchAllResultFragment
import com.vk.tv.ui.view.KeyboardView
import java.util.concurrent.TimeUnit

/**
 * Fragment that provides ability to search for videos.
 *
 * @see SearchPresenter
 * @see SearchView
 */
class SearchFragment : BaseFragment(), SearchView, FocusRestorable {

   private lateinit var searchView: SearchEditText
   private lateinit var resultList: HorizontalGridView
   private lateinit var resultTitle: TextView
   private lateinit var noResultText: TextView
   private lateinit var keyboard: KeyboardView

   /**
    * The lambda reads presenter and query only when clicked, so it can refer to properties
    * declared below it.
    */
   private val adapter = SearchAdapter { index, searchItem ->
      when (searchItem) {
         is VideosAdapterItem.AllResult -> {
            (parentFragment as? BaseFragment)
               ?.getNavigator()
               ?.router
               ?.navigateTo(
                  FragmentEntry(
                     SearchAllResultFragment::class.java,
                     bundleOf("query_arg" to query)
                  )
               )
         }
         is VideosAdapterItem.Video -> {
            presenter.onVideoClicked(index, searchItem)
         }
         else -> {
            // Just do nothing.
         }
      }
   }
   private val presenter: SearchPresenter = SearchPresenter2(this)
   /**
    * Holds the last non-blank text. Clearing the field still sends a blank query to the presenter,
    * but leaves this value, which the all-results navigation and the keyboard's done action reuse.
    */
   private var query = ""

   override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? {
      return inflater.inflate(
         R.layout.fragment_search,
         container,
         false
      )
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      searchView = view.findViewById(R.id.tv_search_view)
      resultList = view.findViewById(R.id.tv_search_result_list)
      resultTitle = view.findViewById(R.id.tv_search_result_title)
      keyboard = view.findViewById(R.id.tv_search_keyboard)
      noResultText = view.findViewById(R.id.tv_search_no_result_text)
      // No animator and a fixed size, so replacing the results does not animate or re-measure the
      // grid.
      resultList.itemAnimator = null
      resultList.setHasFixedSize(true)
      resultList.adapter = adapter
      // A 400 ms debounce sends only the text that stays unchanged that long. Typing "cat" quickly
      // therefore produces one onQueryChanged call. Results are observed on the main looper
      // because they update views.
      searchView
         .textChangeEvents()
         .asObservable()
         .debounce(400, TimeUnit.MILLISECONDS)
         .observeOn(ThreadPools.mainLooperScheduler)
         .subscribe {
            val newQuery = it.text.toString()
            if (newQuery.isNonBlank()) query = newQuery
            presenter.onQueryChanged(newQuery)
         }
         .let { addDisposableOnCreate(it, this) }
      // The on-screen keyboard types into the search field through its input connection. Done
      // re-sends the stored query without waiting for the debounce.
      keyboard.bindInputConnection(
         searchView.onCreateInputConnection(EditorInfo()),
         doneAction = {
            presenter.onQueryChanged(query)
         }
      )
   }

   override fun onDestroyView() {
      presenter.onClear()
      super.onDestroyView()
   }

   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      // Only a successful return from the player, with request code 202, triggers onRetry.
      if (resultCode != RESULT_OK) return
      when (requestCode) {
         RC_FULL_SCREEN_PLAYER -> {
            presenter.onRetry()
         }
      }
   }

   /**
    * The title is always shown. An empty list hides the grid and shows the no-result text instead.
    * Selection is reset to the first item on each new list.
    */
   override fun showResults(list: List<VideosAdapterItem>) {
      adapter.items = list
      resultTitle.setVisible(true)
      resultList.setVisibleOrGone(list.isNotEmpty())
      resultList.setSelectedPosition(0)
      noResultText.setVisibleIf(list.isEmpty())
   }

   override fun openPlayer(screen: FullScreenVideoArgModel) {
      TvPlayerFragment.PlayerScreen(
         entity = screen
      ).startForResult(this, RC_FULL_SCREEN_PLAYER)
   }

   override fun setSelectedIndex(index: Int) {
      adapter.selectPosition(index)
   }

   /**
    * Gives focus back to the on-screen keyboard rather than the results.
    */
   override fun restoreFocus() {
      keyboard.requestFocus()
   }

   override fun onResume() {
      super.onResume()
      // A value of -1 means no row was selected. Otherwise focus returns to the list at the stored
      // row, for example after coming back from the player.
      if (adapter.selectedPosition != -1 ) {
         resultList.requestFocus()
         resultList.setSelectedPosition(adapter.selectedPosition)
      }
   }

   companion object {
      private const val RC_FULL_SCREEN_PLAYER = 202
   }
}
