/*
 * Lets the onboarding state travel through Android Parcels. writeToParcel emits the fields in a
 * fixed order, and OnboardingModelCreator reads them back in exactly that order. The nullable
 * kycData is written behind a 1/0 presence flag, and the document list behind its element count,
 * so the reader knows what follows. Any change to field order or encoding must be mirrored on both
 * sides.
 */
package app.onboarding.register

import android.os.Parcel
import android.os.Parcelable

import com.fenritro.emqapp2.data.api.out.Kyc

data class OnboardingModel(
    var registerModel: RegisterModel,
    var hasReferralCode: Boolean,
    var promoCode: String,
    var kycData: Kyc?,
    var docUriList: List<DocDataPair>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        registerModel.writeToParcel(parcel, 0)
        parcel.writeInt(if (hasReferralCode) 1 else 0)
        parcel.writeString(promoCode)
        kycData?.let {
            parcel.writeInt(1) // Indicate that kycData is not null
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0) // Indicate that kycData is null
        }
        // The count lets the reader loop exactly; for example, two documents write 2 followed by
        // two DocDataPair records.
        parcel.writeInt(docUriList.size)
        for (docUri in docUriList) {
            docUri.writeToParcel(parcel, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingModel> = OnboardingModelCreator()
    }

    class OnboardingModelCreator : Parcelable.Creator<OnboardingModel> {
        override fun createFromParcel(parcel: Parcel): OnboardingModel {
            val registerModel = RegisterModel.CREATOR.createFromParcel(parcel)
            val hasReferralCode = parcel.readInt() != 0
            // The !! holds for parcels written by this class, because promoCode is a non-nullable
            // String when writeToParcel stores it.
            val promoCode = parcel.readString()!!
            val kycData = if (parcel.readInt() != 0) {
                Kyc.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val docUriListSize = parcel.readInt()
            val docUriList = mutableListOf<DocDataPair>()
            for (i in 0 until docUriListSize) {
                docUriList.add(DocDataPair.CREATOR.createFromParcel(parcel))
            }
            return OnboardingModel(registerModel, hasReferralCode, promoCode, kycData, docUriList)
        }

        override fun newArray(size: Int): Array<OnboardingModel?> {
            return arrayOfNulls(size)
        }
    }
}
