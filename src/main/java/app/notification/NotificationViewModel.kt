package app.notification

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.util.KeyStoreCipher
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.FullNotification
import com.fenritro.emqapp2.data.api.listener.NotificationListListener

public class NotificationViewModel(application: Application) : AndroidViewModel(application) {
    val loading = MutableLiveData<Boolean>()
    val loadingStatus = MutableLiveData<Boolean>()
    val networkErrorHolder by lazy { MutableLiveData<String>() }
    val notifications = MutableLiveData<List<FullNotification>>()
    val networkErrorMessage = MutableLiveData<String>()
    val serverErrorMessage=MutableLiveData<String>()

    /**
     * Fetches the notification list for the user name held by KeyStoreCipher. Results and errors
     * are posted to this model's LiveData.
     */
    fun loadNotifications(activity: Activity){
        // The !! assertion throws if EmqApplication.getInstance() returns null.
        ApiManager.getInstance().getNotificationList(activity,KeyStoreCipher(EmqApplication.getInstance()!!).username, object:
            NotificationListListener {
            override fun onSuccess(data: Any) {
                // This cast checks only that the payload is a List. A wrong element type fails
                // later, when an element is read.
                val notification=data as List<FullNotification>
                notifications.postValue(notification)
            }
            override fun onLoading(isLoading: Boolean) {
                loading.postValue(isLoading)
            }
            override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
                // Server errors go to networkErrorMessage, not serverErrorMessage, so observers
                // see both kinds of error in one stream.
                networkErrorMessage.postValue(errorMsg)
            }
            override fun onNetworkError(errorMsg: String) {
                networkErrorMessage.postValue(errorMsg)
            }
            override fun onUnreadCountUpdate(unreadCount: Int) {

            }
        })
    }
}
