/*
 * Shows a full-height bottom sheet where the user searches a country list and picks one.
 * newInstance puts the countries into the arguments. onCreate reads them back, groups them into
 * lettered sections with CountryListBuilder and builds the adapter, so both exist before
 * onViewCreated binds the list and links search text to the adapter's filter. Picking a row closes
 * the sheet and pushes the Country into the shared countrySelection relay. The wrapped context
 * lasts from attach to detach, and the search subscription and keyboard listener last only as long
 * as the view.
 */
package com.vk.auth.enterphone.choosecountry

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import themeutils.ThemeColors
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.internal.AuthInternalProvider
import com.vk.core.extensions.tint
import com.vk.core.extensions.toArrayList
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.internal.core.ui.search.BaseVkSearchView
import uicontext.ContextHelper
import androidx.core.view.ViewCompat
import io.reactivex.rxjava3.disposables.Disposable
import res.R
import uiutils.KeyboardController
import uiutils.SystemBars

class ChooseCountryDialog : BottomSheetDialogFragment() {

    companion object DialogFactory {
        private const val ARG_COUNTRIES = "countries"

        /**
         * Use this instead of the constructor: onCreate reads the countries through
         * requireArguments, which throws if no arguments were set.
         */
        fun newInstance(countries: List<Country>): ChooseCountryDialog {
            val arguments = Bundle(1).apply {
                putParcelableArrayList(ARG_COUNTRIES, countries.toArrayList())
            }

            return ChooseCountryDialog().apply {
                this.arguments = arguments
            }
        }

        fun readCountriesFrom(bundle: Bundle): List<Country> {
            return bundle.getParcelableArrayList(ARG_COUNTRIES)
        }

    }

    private lateinit var toolbar: Toolbar
    private lateinit var searchView: BaseVkSearchView
    private lateinit var adapter: CountryAdapter
    private lateinit var items: List<CountryListItem>
    private lateinit var searchDisposable: Disposable
    /**
     * Clears focus from the search field when the keyboard closes; added in onViewCreated and
     * removed in onDestroyView.
     */
    private val searchListener = object : KeyboardController.Listener {
        override fun onKeyboardHidden() {
            searchView.clearInputFocus()
        }

        override fun onKeyboardShown(height: Int) {
            // nothing
        }
    }
    /**
     * Non-null only between onAttach and onDetach; getContext returns it, so any use of context
     * outside that span sees null.
     */
    private var themedContext: Context? = null

    override fun getTheme(): Int = R.style.vk_bottom_sheet_dialog

    override fun getContext(): Context? = themedContext

    override fun onAttach(context: Context) {
        super.onAttach(context)

        themedContext = ContextHelper.wrapContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadItems()
        setupAdapter()
    }

    override fun onDetach() {
        super.onDetach()

        themedContext = null
    }

    override fun onResume() {
        super.onResume()

        // The dialog or its window may not exist yet, hence the check; the light-bar flag follows
        // whether the current navigation bar colour counts as light.
        val window = dialog?.window
        if (window != null) {
            SystemBars.setNavigationBarLight(window, SystemBars.isLightColor(window.navigationBarColor))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs once the dialog is shown, so the bottom sheet container can be found and expanded.
        dialog.setOnShowListener { it: DialogInterface ->
            expandBottomSheet(it)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(null)

        val rootView = inflater.inflate(R.layout.vk_choose_country_dialog, container, false)
        searchView = AuthInternalProvider.getViewFactory().createSearchView(inflater.context).also {
            it.setShowResults(false)
        }
        // The layout only holds a placeholder, and the factory-made search view takes its place;
        // its own results are off because the RecyclerView shows the filtered list.
        rootView.findViewById<VKPlaceholderView>(R.id.search_container).replaceWith(searchView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)

        // onCreate has already set adapter, and each query change filters it by the current text;
        // disposed in onDestroyView so a recreated view does not leave an old subscription
        // running.
        searchDisposable = searchView.queryChanges(300L, true).subscribe {
            adapter.filter(it.text.toString())
        }

        toolbar.setTitleTextAppearance(requireContext(), R.style.VkCustomization_CreamyActionBar)
        toolbar.setNavigationOnClickListener(::dismissOnNavigationClick)
        toolbar.navigationIcon?.tint(
            ThemeColors.resolveColor(requireContext(), R.color.vk_choose_country_dialog_title)
        )

        view.findViewById<RecyclerView>(R.id.search_results).apply {
            this.adapter = this@ChooseCountryDialog.adapter
            this.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
            ViewCompat.setNestedScrollingEnabled(this, true)
        }

        KeyboardController.addKeyboardListener(searchListener)
        // Puts focus in the search field as soon as the view is ready.
        searchView.requestInputFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchDisposable.dispose()
        KeyboardController.removeKeyboardListener(searchListener)
    }

    /**
     * The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog; STATE_EXPANDED
     * skips the collapsed peek, and MATCH_PARENT lets the expanded sheet fill the parent's height.
     */
    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val container = (dialogInterface as BottomSheetDialog)
            .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (container != null) {
            val behavior = BottomSheetBehavior.from(container)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            val params = container.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            container.layoutParams = params
        }
    }

    private fun dismissOnNavigationClick(ignored: View) {
        dismiss()
    }

    /**
     * Must run before setupAdapter, which reads items.
     */
    private fun loadItems() {
        val countries = readCountriesFrom(requireArguments())
        items = CountryListBuilder.buildSections(
            preparedItems = countries.map(::CountryItem)
        )
    }

    private fun setupAdapter() {
        // Closes the sheet first, then publishes the chosen country to countrySelection, where
        // code outside this dialog receives it.
        adapter = CountryAdapter(
            items = items,
            onCountrySelected = { country ->
                dismiss()
                countrySelection.accept(country)
            }
        )
    }

}
