/*
 * Defines parcelable fragment transitions, each of which can run its animation on a fragment or
 * apply itself to a fragment transaction. Animations groups four such transitions: destination
 * enter, destination exit, source enter and source exit. Each slot defaults to the shared no-op
 * transition. Animations writes the four slots as nested parcelables in a fixed order, and its
 * CREATOR reads them back in that same order, so the two lists must change together.
 */
package com.vk.core.fragments.internal.transition

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.Fragment

/**
 * Способы анимаций переходов между фрагментами
 */
interface TransitionAnimation : Parcelable {

    companion object {
        /**
         * This shared no-op transition is the default for every Animations slot.
         */
        val empty: TransitionAnimation = EmptyTransitionAnimation()
    }

    fun start(animatedFragment: Fragment)
    fun applyToTransaction(transaction: FragmentTransaction, animatedFragment: Fragment)

    data class Animations(
        val destinationEnterAnimation: TransitionAnimation = empty,
        val destinationExitAnimation: TransitionAnimation = empty,
        val sourceEnterAnimation: TransitionAnimation = empty,
        val sourceExitAnimation: TransitionAnimation = empty
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(destinationEnterAnimation, flags)
            dest.writeParcelable(destinationExitAnimation, flags)
            dest.writeParcelable(sourceEnterAnimation, flags)
            dest.writeParcelable(sourceExitAnimation, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Animations> {

                // The slots are read in the same order writeToParcel writes them. The non-null
                // assertion throws if any slot reads back as null.
                override fun createFromParcel(parcel: Parcel): Animations = Animations(
                    destinationEnterAnimation = parcel.readParcelable(Animations::class.java.classLoader)!!,
                    destinationExitAnimation = parcel.readParcelable(Animations::class.java.classLoader)!!,
                    sourceEnterAnimation = parcel.readParcelable(Animations::class.java.classLoader)!!,
                    sourceExitAnimation = parcel.readParcelable(Animations::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<Animations?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    private class EmptyTransitionAnimation : TransitionAnimation {
        override fun describeContents(): Int = 0
        override fun start(animatedFragment: Fragment) {}
        override fun applyToTransaction(transaction: FragmentTransaction, animatedFragment: Fragment) {}
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A single int is written so the parcel has a body; createFromParcel consumes it,
            // which keeps any data that follows aligned.
            dest.writeInt(1)
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
         * lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<EmptyTransitionAnimation> {
            override fun createFromParcel(parcel: Parcel): EmptyTransitionAnimation {
                parcel.readInt()
                return EmptyTransitionAnimation()
            }

            override fun newArray(size: Int): Array<EmptyTransitionAnimation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
