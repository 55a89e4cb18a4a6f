/*
 * Models a Gson-mapped user record with an optional email and an optional icon, each a nested
 * Parcelable. writeToParcel and CREATOR must agree on one field order. A 0/1 flag goes before each
 * optional nested object so the reader knows whether to decode it.
 */
package ru.garnetix.migration.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * id, name, number and token are non-null in Kotlin, and the reader enforces this with !! on the
 * three strings.
 */
class User(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("number") val number: String,
    @SerializedName("token") val token: String,
    @SerializedName("email") val email: Email?,
    @SerializedName("icon") val icon: Icon?,
    @SerializedName("code") var code: String? = null,
    @SerializedName("fileServer") var server: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A 0 flag marks a missing nested object; a 1 flag is followed by that object's own fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(number)
        dest.writeString(token)
        if (email == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            email.writeToParcel(dest, flags)
        }
        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            icon.writeToParcel(dest, flags)
        }
        dest.writeString(code)
        dest.writeString(server)
    }


    /**
     * Inside User, this nested Icon shadows any top-level Icon of the package, so the icon
     * property and the CREATOR calls here use this class.
     */
    class Icon(
        @SerializedName("id") var id: Int,
        @SerializedName("link") var link: String
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(link)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Icon> = object : Parcelable.Creator<Icon> {
                override fun createFromParcel(`in`: Parcel): Icon {
                    // The !! makes reading fail with NullPointerException if link was written as
                    // null.
                    return Icon(`in`.readInt(), `in`.readString()!!)
                }

                override fun newArray(size: Int): Array<Icon?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class Email(
        @SerializedName("value") val value: String,
        @SerializedName("confirmed") val confirmed: Int
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
            dest.writeInt(confirmed)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Email> = object : Parcelable.Creator<Email> {
                override fun createFromParcel(`in`: Parcel): Email {
                    return Email(`in`.readString()!!, `in`.readInt())
                }

                override fun newArray(size: Int): Array<Email?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            // Arguments are evaluated left to right, so each read follows the write order; the
            // email flag is tested for 0 and the icon flag for non-zero, and for both a 1 means
            // present.
            override fun createFromParcel(`in`: Parcel): User {
                return User(
                    `in`.readInt(),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    if (`in`.readInt() == 0) null else Email.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() != 0) Icon.CREATOR.createFromParcel(`in`) else null,
                    `in`.readString(),
                    `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }
}
