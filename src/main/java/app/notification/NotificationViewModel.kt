/*
 * Holds notification state for the UI as LiveData and starts two server requests through
 * ApiManager. Loading the list posts data to notifications, progress to loading and both error
 * kinds to networkErrorMessage; deleting reports through NotificationDataListener into
 * loadingStatus, networkErrorHolder and serverErrorMessage, so observers must watch different
 * fields for each request. Every update uses postValue, which lets callbacks arrive off the main
 * thread but keeps only the latest value if several are posted before delivery.
 */
package app.notification

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.FullNotification
import com.fenritro.emqapp2.data.api.listener.NotificationListListener
import com.fenritro.emqapp2.data.api.out.UpdateNotificationRequest

public class NotificationViewModel(application: Application) : AndroidViewModel(application) {
    val loading = MutableLiveData<Boolean>()
    val loadingStatus = MutableLiveData<Boolean>()
    /**
     * Created on first access rather than with the model.
     */
    val networkErrorHolder by lazy { MutableLiveData<String>() }
    val notifications = MutableLiveData<List<FullNotification>>()
    val networkErrorMessage = MutableLiveData<String>()
    val serverErrorMessage=MutableLiveData<String>()

    /**
     * Fetches the notification list for the signed-in customer's code. Results and errors
     * are posted to this model's LiveData.
     */
    fun loadNotifications(activity: Activity){
        // Throws if EmqApplication.getInstance() returns null, because of the !!.
        ApiManager.getInstance().getNotificationList(activity,EmqApplication.getInstance()!!.customerCode, object:
            NotificationListListener {
            override fun onSuccess(data: List<FullNotification>) {
                val notification=data as List<FullNotification>
                notifications.postValue(notification)
            }
            override fun onLoading(isLoading: Boolean) {
                loading.postValue(isLoading)
            }
            override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {
                networkErrorMessage.postValue(errorMsg)
            }
            override fun onNetworkError(errorMsg: String) {
                networkErrorMessage.postValue(errorMsg)
            }
            override fun onUnreadCountUpdate(unreadCount: Int) {

            }
        })
    }

    /**
     * Deletes the given notifications on the server in one request; errors reach the same LiveData
     * as the other requests of this model.
     */
    fun deleteNotifications(list: List<FullNotification>) {
        val request = UpdateNotificationRequest()
        for (notification in list) {
            // Ids are added in list order; an empty list still sends a request with no ids.
            request.message_ids.add(notification.id)
        }
        ApiManager.getInstance().deleteNotification("", request, NotificationDataListener(this))
    }
}
