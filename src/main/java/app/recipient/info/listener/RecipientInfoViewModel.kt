/*
 * Holds the LiveData through which the recipient info listeners report request results to the
 * screen. The listeners write with postValue from their callbacks, except transferList.
 * agreedLiveData and messageLiveData, which these listeners also write, come from
 * AgreementViewModel.
 */
package app.recipient.info.listener

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenritro.emqapp2.data.api.`in`.Bank
import com.fenritro.emqapp2.data.api.`in`.RecipientDataInV4
import com.fenritro.emqapp2.data.api.`in`.Transfer
import b.a.a.a.agreement.vm.AgreementViewModel

class RecipientInfoViewModel(application: Application) : AgreementViewModel(application) {

    val recipientData: MutableLiveData<RecipientDataInV4> = MutableLiveData<RecipientDataInV4>()
    val transferList: MutableLiveData<List<Transfer>> = MutableLiveData<List<Transfer>>()
    /**
     * Pairs the first transfer of the list with a one-element bank list built from that transfer's
     * destination.
     */
    val transferWithBanks: MutableLiveData<Pair<Transfer, List<Bank>>> = MutableLiveData<Pair<Transfer, List<Bank>>>()
    val errorMessage: MutableLiveData<String> = MutableLiveData<String>()
    val deleteResult: MutableLiveData<Any> = MutableLiveData<Any>()
    val deleteErrorMessage: MutableLiveData<String> = MutableLiveData<String>()
    val updatedRecipient: MutableLiveData<RecipientDataInV4> = MutableLiveData<RecipientDataInV4>()
    val serverErrorMessage: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Receives the account id when a lookup finds that id in the returned recipient.
     */
    val deletedRecipientId: MutableLiveData<Int> = MutableLiveData<Int>()
    val accountLookupResult: MutableLiveData<RecipientDataInV4> = MutableLiveData<RecipientDataInV4>()

}
