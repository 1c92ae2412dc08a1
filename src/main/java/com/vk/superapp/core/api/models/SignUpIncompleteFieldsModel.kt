/*
 * The model is parcelled as the ordered list of its field names, and rebuilt by looking each name
 * up in SignUpField.
 */
package com.vk.superapp.core.api.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The sign-up fields the server found incomplete: [fields] lists them.
 */
data class SignUpIncompleteFieldsModel(val fields: List<SignUpField>) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the enum names are written, in list order.
        dest.writeStringList(fields.map { it.name })
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SignUpIncompleteFieldsModel> {
        /**
         * A missing list reads as empty; a name with no matching SignUpField makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): SignUpIncompleteFieldsModel =
            SignUpIncompleteFieldsModel(parcel.createStringArrayList().orEmpty().map { SignUpField.valueOf(it) })

        override fun newArray(size: Int): Array<SignUpIncompleteFieldsModel?> = arrayOfNulls(size)
    }
}
