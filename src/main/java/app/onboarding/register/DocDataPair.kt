package app.onboarding.register

import android.os.Parcel
import android.os.Parcelable
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail

data class DocDataPair(
    var docDetail: DocDetail,
    var uriString:String,
    val docCategoryKey:String
) : Parcelable {

    /**
     * Order is docDetail, uriString, docCategoryKey. docDetail is written as a Parcelable (its
     * CREATOR comes from @Parcelize), and createFromParcel must keep this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(docDetail, flags)
        parcel.writeString(uriString)
        parcel.writeString(docCategoryKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DocDataPair> {
        override fun createFromParcel(parcel: Parcel): DocDataPair {
            return DocDataPair(
                parcel.readParcelable<DocDetail>(DocDetail::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DocDataPair?> {
            return arrayOfNulls(size)
        }
    }
}
