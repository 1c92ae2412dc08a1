/*
 * Base frame view for editing search parameters of type T. The init block inflates the subclass
 * layout and wires two buttons: the city button launches a city chooser for a result, and the
 * search button posts a params-changed event and then a reset event on the Relay bus. The host
 * must pass activity results to handleActivityResult, which writes the chosen city into the shared
 * searchParams object. After the controls are built, initWithSearchParams fills them, and
 * onParamsUpdated posts the current params and toggles the hint.
 */
package com.vk.search.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import autoplay.AutoPlaySettings
import com.vk.core.util.DrawableUtils
import com.vk.extensions.ViewFinderExtensions.findClickableView
import com.vk.search.SearchIds
import com.vk.search.SearchLayouts
import com.vk.search.SearchParamsEvent
import com.vk.search.SearchResetEvent
import com.vk.search.SearchStrings
import com.vk.search.restore.VkRestoreSearchActivity
import com.vk.superapp.api.dto.common.SearchParams
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.core.ui.VkDelegatingActivity
import events.Relay
import citychooser.CityChooserScreen

/**
 * Базовый класс для вьюх с параметрами поиска
 *
 * <T> тип параметров поиска, которые редактирует эта вьюха
 */
@Suppress("LeakingThis")
internal abstract class VkBaseSearchParamsView<T : SearchParams>(val searchParams: T, val fragment: Fragment) : FrameLayout(fragment.requireActivity()) {

    val activity: FragmentActivity = fragment.requireActivity()

    private var hintView: TextView? = null

    /**
     * Block auto updates for view before view filling
     */
    var blockChanges: Boolean = true

    var selectCityButton: TextView? = null
    private var searchButton: TextView? = null

    internal open class ActivityArrayAdapter<T>(activity: Activity) : ArrayAdapter<T>(activity, SearchLayouts.spinnerItem) {

        init {
            setDropDownViewResource(SearchLayouts.spinnerDropDownItem)
        }
    }

    /**
     * This runs from the base constructor, so subclass overrides of layoutResourceId,
     * onCreateView, initWithSearchParams and onParamsUpdated execute before the subclass's own
     * property initializers.
     */
    init {
        blockChanges = true
        setBackgroundColor(Color.WHITE)
        // consume clicks so they don't reach views below
        setOnClickListener { }

        val layoutId = layoutResourceId()
        val view = LayoutInflater.from(context).inflate(layoutId, this, true)

        onCreateView(view)

        selectCityButton = view.findClickableView(SearchIds.cityButton) { openCitySearch() }

        selectCityButton?.apply {
            background = DrawableUtils.createDefaultDrawable(this@VkBaseSearchParamsView.context)
        }

        // click on search button
        searchButton = view.findClickableView(SearchIds.searchButton) {
            Relay.instance().post(createSearchParamsChangedEvent())
            Relay.instance().post(SearchResetEvent())
        }

        searchButton?.apply {
            with(AutoPlaySettings) { applyTouchEffect() }
        }

        // Cleared before initWithSearchParams, because setSelectedCity returns early while
        // blockChanges is true and the initial city would otherwise never be shown.
        blockChanges = false

        initWithSearchParams(searchParams)

        onParamsUpdated()
    }

    abstract fun createSearchParamsChangedEvent(): Any

    /**
     * hasSelection is true only when a positive city id is set. The request code 747 is the one
     * handleActivityResult matches, so the two values must change together.
     */
    fun openCitySearch() {
        val args = CityChooserScreen.Builder()
            .title(context.getString(SearchStrings.citySearchTitle))
            .hasSelection(searchParams.cityId > 0)
            .build()

        VkDelegatingActivity.startForResult(fragment, VkRestoreSearchActivity::class.java, CityChooserScreen::class.java, args, 747)
    }

    /**
     * A null city, or one with id 0 or below, clears the city in searchParams and shows the
     * not-selected label. Either way, the button's selected state mirrors whether a city is set,
     * and the params are posted again.
     */
    private fun setSelectedCity(city: WebCity?) {
        if (blockChanges) return

        if (city != null && city.id > 0) {
            searchParams.setCity(city)

            selectCityButton?.apply {
                text = city.title
            }

            selectCityButton?.apply {
                isSelected = true
            }
        } else {
            // set default values
            searchParams.setCity(null)

            selectCityButton?.apply {
                setText(SearchStrings.cityNotSelected)
            }

            selectCityButton?.apply {
                isSelected = false
            }
        }

        onParamsUpdated()
    }

    /**
     * Selects the first adapter position whose item equals the given one, falling back to 0 for
     * null or unmatched items. For example, with items [A, B, C], B selects 1 and D selects 0.
     */
    fun <V> Spinner.selectSpinnerItem(item: V?) {
        if (item == null) {
            setSelection(0)
            return
        }

        repeat(adapter.count) { i ->
            if (item == adapter.getItem(i)) {
                setSelection(i)
                // repeat is inline, so this return leaves selectSpinnerItem itself and skips the
                // fallback below.
                return
            }
        }

        setSelection(0)
    }

    /**
     * Setup this view's controls with given search params
     *
     * @param params Параметры поиска
     */
    open fun initWithSearchParams(params: T) {
        // setSelectedCity writes the city into searchParams rather than into params, then posts an
        // update.
        setSelectedCity(params.getCity())
    }

    /**
     * Обрабатывает результат выбора города
     *
     * @param requestCode Request code
     * @param resultCode  Result code
     * @param data        Intent data
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null intent or a missing "city" extra yields null, which clears the selection.
        if (requestCode == 747 && resultCode == Activity.RESULT_OK) {
            setSelectedCity(data?.getParcelableExtra("city"))
        }
    }

    open fun onParamsUpdated() {
        Relay.instance().post(SearchParamsEvent(searchParams))
        hintView?.visibility = if (searchParams.isEmpty()) GONE else VISIBLE
    }

    abstract fun layoutResourceId(): Int

    abstract fun onCreateView(view: View)

    /**
     * Re-applies the current searchParams to the controls; unlike construction, it leaves
     * blockChanges as it is.
     */
    fun updateWithNewSearchParams() {
        initWithSearchParams(searchParams)
    }
}
