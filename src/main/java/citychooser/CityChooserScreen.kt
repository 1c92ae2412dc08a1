/*
 * Builds its layout in code: an optional title, a one-line search field and a list of city titles.
 * Each change of the search text disposes the pending request and sends a new database.getCities
 * call. The call's items become WebCity values, which are kept in cities and shown by title on the
 * main thread, while errors go to AppLogger2. A tap on a row sets the result on the hosting
 * activity and finishes it. Rows and cities line up by position, shifted by one when the leading
 * row is shown.
 */
package citychooser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import apicall.toObservable
import cities.CitiesApiFactory
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.search.SearchStrings
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.core.utils.AppLogger2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Picks a city of the country given in the arguments (database.getCities, searched by the typed
 * text) and returns it as the "city" extra with RESULT_OK. With a selection already made, the list
 * starts with a "no city" row that returns RESULT_OK without the extra, which clears the choice.
 */
class CityChooserScreen : Fragment() {

    /** The screen's arguments: the country (0 for none), the title and whether a city is chosen. */
    class Builder(private val countryId: Int = 0) {
        /**
         * When left null, the title is stored as a null string and onCreateView adds no title row.
         */
        private var title: String? = null
        private var hasSelection = false

        fun title(title: String) = apply { this.title = title }

        fun hasSelection(hasSelection: Boolean) = apply { this.hasSelection = hasSelection }

        /**
         * The capacity of 3 matches the three keys put below; when a key is missing, the country
         * reads back as 0 and the selection flag as false.
         */
        fun build() = Bundle(3).apply {
            putInt(KEY_COUNTRY_ID, countryId)
            putString(KEY_TITLE, title)
            putBoolean(KEY_HAS_SELECTION, hasSelection)
        }
    }

    private var cities: List<WebCity> = emptyList()
    private var request: Disposable? = null
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        arguments?.getString(KEY_TITLE)?.let { root.addView(TextView(context).apply { text = it }) }
        val query = EditText(context).apply { setSingleLine() }
        root.addView(query)
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1)
        val list = ListView(context).apply { adapter = this@CityChooserScreen.adapter }
        list.setOnItemClickListener { _, _, position, _ -> pick(position) }
        root.addView(list)
        // Every edit reloads, and load first disposes the previous request, so only the newest
        // query's answer reaches show.
        query.doAfterTextChanged { load(it?.toString().orEmpty()) }
        load("")
        return root
    }

    private fun hasNoneRow() = arguments?.getBoolean(KEY_HAS_SELECTION) == true

    private fun load(text: String) {
        request?.dispose()
        val countryId = arguments?.getInt(KEY_COUNTRY_ID) ?: 0
        // A country id of 0 or below sends no country_id; empty text sends no q and needAll false,
        // while any typed text sends needAll true; at most 100 cities are requested.
        request = CitiesApiFactory.createCitiesApi()
            .databaseGetCities(country_id = countryId.takeIf { it > 0 }, q = text.ifEmpty { null }, needAll = text.isNotEmpty(), count = 100)
            .toObservable()
            .map { response ->
                response.items.map {
                    WebCity(it.id, it.title, it.area.orEmpty(), it.region.orEmpty(), it.important == BaseBoolIntDto.YES)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ show(it) }, AppLogger2::e)
    }

    private fun show(found: List<WebCity>) {
        cities = found
        adapter.clear()
        // Adding this row before the cities moves each city one position down, and pick undoes
        // that shift.
        if (hasNoneRow()) adapter.add(getString(SearchStrings.cityNotSelected))
        adapter.addAll(found.map { it.title })
    }

    private fun pick(position: Int) {
        // With the leading row, position 0 gives index -1, so getOrNull yields null and no extra
        // is put; position 3 gives cities[2].
        val index = if (hasNoneRow()) position - 1 else position
        val intent = Intent()
        cities.getOrNull(index)?.let { intent.putExtra("city", it) }
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    override fun onDestroyView() {
        // Disposing here stops a late answer from writing to the adapter after the view is gone.
        request?.dispose()
        super.onDestroyView()
    }

    private companion object {
        const val KEY_COUNTRY_ID = "countryId"
        const val KEY_TITLE = "title"
        const val KEY_HAS_SELECTION = "hasSelection"
    }
}
