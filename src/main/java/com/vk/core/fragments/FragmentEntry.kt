package com.vk.core.fragments

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * One screen on a navigation stack: the fragment class, its arguments and an id that names the
 * fragment once it is added.
 */
class FragmentEntry @JvmOverloads constructor(
    val fragmentClass: Class<out FragmentImpl>,
    args: Bundle? = null,
    val id: String = UUID.randomUUID().toString(),
) : Parcelable {

    val args: Bundle = args ?: Bundle()

    /** The class whose stack this entry opens when there is one. */
    val stackClass: Class<out FragmentImpl>
        get() = fragmentClass

    /** The root class of the stack this entry is opened on; null for the current stack. */
    var rootClass: Class<out FragmentImpl>? = null

    val shouldHidePrevious: Boolean
        get() = shouldDetachPrevious()

    /** The fragment added for this entry on [manager], if any. */
    fun findFragment(manager: NavigatorFragmentManager): FragmentImpl? = manager.getFragment(id)

    /** Whether the screen under this one is hidden when this one is shown. */
    fun shouldDetachPrevious(): Boolean = true

    /** The fragment added for this entry on [navigator], if any. */
    fun getFragment(navigator: FragmentNavigator): FragmentImpl? = navigator.resolve(id)

    /** A new fragment of [fragmentClass] with [args], that knows this entry. */
    fun createFragment(): FragmentImpl {
        val fragment = fragmentClass.getDeclaredConstructor().newInstance()
        fragment.arguments = args
        fragment.fragmentEntry = this
        return fragment
    }

    override fun equals(other: Any?): Boolean = other is FragmentEntry && other.id == id

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "FragmentEntry(${fragmentClass.name}, id=$id)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fragmentClass.name)
        dest.writeBundle(args)
        dest.writeString(id)
        dest.writeString(rootClass?.name)
    }

    companion object {
        /** The id of the entry a fragment was added for: its tag. */
        @JvmStatic
        fun idOf(fragment: androidx.fragment.app.Fragment): String? = fragment.tag

        @JvmField
        val CREATOR = object : Parcelable.Creator<FragmentEntry> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): FragmentEntry {
                val cls = Class.forName(source.readString()!!) as Class<out FragmentImpl>
                val args = source.readBundle(cls.classLoader)
                val entry = FragmentEntry(cls, args, source.readString()!!)
                entry.rootClass = source.readString()?.let { Class.forName(it) as Class<out FragmentImpl> }
                return entry
            }

            override fun newArray(size: Int): Array<FragmentEntry?> = arrayOfNulls(size)
        }
    }
}
