/*
 * Holds the registration form fields and carries them between screens as a Parcelable. The five
 * strings are written and read in the same order, so a change to one side must be made on the
 * other too.
 */
package app.onboarding.register

import android.os.Parcel
import android.os.Parcelable
import com.fenritro.emqapp2.data.api.`in`.UserResult

data class RegisterModel(
    var userName : String = "",
    var mobileNumber : String = "",
    var password : String = "",
    var confirmPassword : String = "",
    var referrerCode: String = ""
) : Parcelable {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and copy. It is not
     * parcelled either, so it is null after createFromParcel.
     */
    var userResult: UserResult? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(mobileNumber)
        parcel.writeString(password)
        parcel.writeString(confirmPassword)
        parcel.writeString(referrerCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegisterModel> {
        override fun createFromParcel(parcel: Parcel): RegisterModel {
            return RegisterModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RegisterModel?> {
            return arrayOfNulls(size)
        }
    }


}
