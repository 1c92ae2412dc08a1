package ui.fragment

import androidx.fragment.app.Fragment

/**
 * The tag the fragment was added under (null before it is added).
 */
class FragmentTagBinder(fragment: Fragment) {
    val tag: String? = fragment.tag
}
