package com.vk.core.fragments

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.util.UUID

/**
 * One screen on a navigation stack: the fragment class, its arguments and an id that names the
 * fragment once it is added.
 */
class FragmentEntry @JvmOverloads constructor(
    val fragmentClass: Class<out Fragment>,
    args: Bundle? = null,
    val id: String = UUID.randomUUID().toString(),
) : Parcelable {

    val args: Bundle = args ?: Bundle()

    /** A new fragment of [fragmentClass] with [args], that knows this entry. */
    fun createFragment(): Fragment {
        val fragment = fragmentClass.getDeclaredConstructor().newInstance()
        fragment.arguments = args
        (fragment as? FragmentImpl)?.fragmentEntry = this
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
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FragmentEntry> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): FragmentEntry {
                val cls = Class.forName(source.readString()!!) as Class<out Fragment>
                val args = source.readBundle(cls.classLoader)
                return FragmentEntry(cls, args, source.readString()!!)
            }

            override fun newArray(size: Int): Array<FragmentEntry?> = arrayOfNulls(size)
        }
    }
}
