/*
 * Shows the notification list by combining notifications from NotificationViewModel with accepted
 * flags kept in the local database. onActivityCreated wires the adapter, swipe refresh, delete
 * button and view-model observers, then starts the first load. Each notifications emission
 * triggers a database read on the io scheduler, and NotificationListSubscriber passes the result
 * to the adapter on the main thread. The adapter's mode (0 normal, 1 delete) decides which popup
 * the more item opens, whether swipe refresh is enabled and whether the back key leaves delete
 * mode. While resumed, a receiver reloads on "BROADCAST_NOTIFICATION"; on pause it is unregistered
 * and every stored entry is marked accepted.
 */
package app.notification

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.utils.TermsEntity
import app.promo.PromoCodeFragment
import app.sendmoney.base.BaseFragment
import com.balysv.materialripple.MaterialRippleLayout
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.arch.room.EmqDatabase
import com.fenritro.emqapp2.ui.notification.NotificationListRecyclerViewAdapter
import com.fenritro.emqapp2.ui.tabview.BottomTabMenu
import com.fenritro.emqapp2.ui.tabview.TabViewActivity
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import timber.log.Timber
import zendesk.support.request.RequestActivity

class NotificationListFragment : BaseFragment() {

    /**
     * Assigned in onActivityCreated after the adapter listeners are built; the swipe and broadcast
     * callbacks read it only when they fire, which is after that assignment.
     */
    lateinit var viewModel: NotificationViewModel
    /**
     * Created in onActivityCreated; every later use, including the menu listeners and
     * NotificationListSubscriber, dereferences it with !!, so it must exist first.
     */
    var adapter : NotificationListRecyclerViewAdapter? = null

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts reload the list only while
     * the screen is resumed.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.d("notificationReceiver: get Notification")
            viewModel.loadNotifications(activity!!)
        }
    }

    /**
     * Stays null until onCreateOptionsMenu runs, which is why updateEmptyView checks it before
     * hiding or showing the item.
     */
    private var moreMenuItem : MenuItem? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // toggleDeleteMode sets this to "notification_delete" when entering delete mode.
        setSearchQuery("notification")

        adapter = NotificationListRecyclerViewAdapter(activity)
        // Dispatches on the detail key: "promo", "zendesk_tid" and "transfer" open their screens
        // with the value; any other key does nothing.
        adapter!!.detailListener = object : NotificationListRecyclerViewAdapter.DetailClickListener {
            override fun onDetailClick(detailKey: String, detailValue: String) {
                val actionKey = detailKey
                val actionValue = detailValue
                when(actionKey) {
                    "promo" -> {
                        val activity = requireActivity()
                        // Only a TabViewActivity host can show the promo fragment; any other host
                        // just logs a warning.
                        if (activity is TabViewActivity) {
                            val promoFragment = PromoCodeFragment()
                            val arguments = Bundle()
                            arguments.putString("promo_code", actionValue)
                            promoFragment.arguments = arguments
                            activity.showFragment(R.string.promo_code_section_title_reward, R.drawable.vector_ic_reward_drawer, 6, promoFragment)
                            val itemGift = activity.findViewById<View>(R.id.itemGift)
                            val bottomTabMenu = activity.findViewById<BottomTabMenu>(R.id.bottomTabMenu)
                            // The ?. call skips tab selection when the layout has no
                            // bottomTabMenu.
                            bottomTabMenu?.selectTab(itemGift)
                        } else {
                            Timber.w("context mismatch")
                        }
                    }
                    "zendesk_tid" -> {
                        RequestActivity.builder()
                            .withRequestId(actionValue)
                            .show(requireActivity())
                    }
                    "transfer" -> {
                        // Here activity is the fragment's own activity property; the local val
                        // activity belongs only to the "promo" branch.
                        val intent = Intent(activity, TransactionDetailActivity::class.java)
                        intent.putExtra("transfer_id", actionValue)
                        intent.putExtra("transfer_type", 0)
                        startActivity(intent)
                    }
                }
            }
        }
        adapter!!.countListener = object : NotificationListRecyclerViewAdapter.CountChangeListener {
            // count is the number of selected notifications: 0 shows the plain delete label and
            // disables the button, while 3 formats notification_delete_button with 3 and enables
            // it.
            override fun onCountChanged(count: Int) {
                if (count == 0) {
                    requireView().findViewById<TextView>(R.id.deleteTv).text = getString(R.string.recipient_action_delete)
                    requireView().findViewById<MaterialRippleLayout>(R.id.deleteBtn).isEnabled = false
                } else {
                    requireView().findViewById<TextView>(R.id.deleteTv).text = getString(R.string.notification_delete_button, count)
                    requireView().findViewById<MaterialRippleLayout>(R.id.deleteBtn).isEnabled = true
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Pulling reloads through the view model; the loading observer below clears the spinner.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            viewModel.loadNotifications(activity as Activity)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = true
        // Order matters: the selection is read before removeDeletedItems, and delete mode is left
        // only after the list is updated.
        requireView().findViewById<MaterialRippleLayout>(R.id.deleteBtn).setOnClickListener {
            viewModel.deleteNotifications(adapter!!.selectedNotifications)
            adapter!!.removeDeletedItems()
            toggleDeleteMode()
        }

        // Observers use viewLifecycleOwner, so they stop delivering once the view is destroyed.
        viewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)
        viewModel.networkErrorHolder.observe(viewLifecycleOwner, Observer { showCommonError() })
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it
        })
        viewModel.loadingStatus.observe(viewLifecycleOwner, Observer { setLoading(it) })
        viewModel.notifications.observe(viewLifecycleOwner, Observer {
            // Every emission re-reads the stored entries on io and merges them on the main thread,
            // while the empty view is updated at once from the server list alone.
            Observable.defer(FetchNotificationsCallable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(NotificationListSubscriber(this@NotificationListFragment, it))
            updateEmptyView(it.isEmpty(), R.string.notification_empty_hint)
        })
        // A network error shows the empty view with the error text and hides the more item.
        viewModel.networkErrorMessage.observe(viewLifecycleOwner, Observer { updateEmptyView(true, R.string.recipient_chooser_error) })
        viewModel.serverErrorMessage.observe(viewLifecycleOwner, Observer { showServerError(it) })

        // Starts the first load once all observers are attached, so its results reach them.
        viewModel.loadNotifications(activity as Activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.notification_list, menu)
        // Kept so updateEmptyView can hide and disable the item when the list is empty.
        moreMenuItem = menu.findItem(R.id.notification_more)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification_list, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.notification_more -> {
                val anchor = requireActivity().findViewById<View>(R.id.notification_more)
                // 0: normal mode, 1: delete mode
                if (adapter!!.getMode() == 0) {
                    val popupMenu = PopupMenu(requireActivity(), anchor)
                    val menuInflater = popupMenu.menuInflater
                    menuInflater.inflate(R.menu.notification_list_normal, popupMenu.menu)
                    popupMenu.setOnMenuItemClickListener(MoreMenuListener(this))
                    popupMenu.show()
                } else if (adapter!!.getMode() == 1) {
                    val popupMenu = PopupMenu(requireActivity(), anchor)
                    val menuInflater = popupMenu.menuInflater
                    menuInflater.inflate(R.menu.notification_list_delete, popupMenu.menu)
                    popupMenu.setOnMenuItemClickListener(SelectMenuListener(this))
                    popupMenu.show()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        // Pairs with the registration in onResume; refreshNotifications then marks every stored
        // entry accepted, so leaving the screen counts all entries as read.
        requireActivity().unregisterReceiver(notificationReceiver)
        refreshNotifications()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (view == null) {
            return
        }
        // The root view must be focusable and focused to receive the back key through its key
        // listener.
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()
        requireView().setOnKeyListener(object: View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // back key leaves delete mode
                if (adapter!!.getMode() == 1) {
                    if (event!!.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        toggleDeleteMode()
                    }
                }
                // Returning false leaves the key event unconsumed, so other handlers still see it
                // even after delete mode was left.
                return false
            }
        })

        // Only broadcasts with exactly this action string trigger a reload.
        val filter = IntentFilter("BROADCAST_NOTIFICATION")
        requireActivity().registerReceiver(notificationReceiver, filter)
    }

    // Builds a lookup of each stored entry's id to its accepted flag.
    fun toHashMap(list: List<TermsEntity>): HashMap<String, Boolean> {
        // For entries (a, true) and (b, false) the map is {a=true, b=false}; if an id repeats, the
        // later entry's flag wins.
        val map = HashMap<String, Boolean>()
        for (term in list) {
            map[term.customerId] = term.accepted
        }
        return map
    }

    // Marks every stored entry as accepted, then refreshes the adapter.
    fun refreshNotifications() {
        // defer runs the read and updates on the io scheduler at subscription; only entries still
        // false are written back, and the list objects are changed in place, so the emitted list
        // shows every entry accepted.
        Observable.defer {
            val termList = EmqDatabase.getInstance().dao().all
            for (term in termList) {
                if(term.accepted == false) {
                    term.accepted = true
                    EmqDatabase.getInstance().dao().update(term)
                }
            }
            Observable.just(termList)
        }.
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object:Subscriber<List<TermsEntity>?>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(p0: List<TermsEntity>?) {
                    // Re-feeds the adapter its current notifications with the new flag map so
                    // items are redrawn as read; the emitted list is never null here.
                    adapter!!.setNotifications(adapter!!.notifications, toHashMap(p0!!))
                }
            })
    }

    /**
     * true shows the message and hides and disables the more item; false hides the message and
     * restores the item.
     */
    private fun updateEmptyView(visible: Boolean, errorMsg: Int) {
        if (visible) {
            requireView().findViewById<TextView>(R.id.noNotificationTv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.noNotificationTv).setText(errorMsg)
            if (null != moreMenuItem) {
                moreMenuItem!!.isVisible = false
                moreMenuItem!!.isEnabled = false
            }
        } else {
            requireView().findViewById<TextView>(R.id.noNotificationTv).visibility = View.GONE
            if (null != moreMenuItem) {
                moreMenuItem!!.isVisible = true
                moreMenuItem!!.isEnabled = true
            }
        }
    }

    fun toggleDeleteMode() {
        // Mode 0 enters delete mode and 1 leaves it; any other value changes nothing.
        when (adapter!!.getMode()) {
            // normal mode: enter delete mode
            0 -> {
                adapter!!.setDeleteMode(true)
                requireView().findViewById<RelativeLayout>(R.id.deleteBtnLayout).visibility = View.VISIBLE
                // Swipe refresh is off while selecting, so a pull cannot reload the list during
                // delete mode.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = false
                setSearchQuery("notification_delete")
            }
            // delete mode: back to normal mode
            1 -> {
                adapter!!.setDeleteMode(false)
                requireView().findViewById<RelativeLayout>(R.id.deleteBtnLayout).visibility = View.GONE
                // Leaving delete mode hides the delete bar and turns swipe refresh back on.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = true
            }
        }
    }

}
