/*
 * Base for transfer detail panels inside TransactionDetailActivity. During construction it
 * inflates the subclass layout into itself, stores the activity, transfer and containers,
 * registers a permission callback and calls setupViews.
 */
package app.transaction

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.ui.transaction.TransactionDetailActivity

abstract class TransferDetailView
(
        context: Context,
        transfer: Transfer,
        rootView: ViewGroup,
        scrollView: ScrollView
) : LinearLayout(context)
{
    lateinit var mActivity: TransactionDetailActivity
    lateinit var mTransfer: Transfer
    lateinit var mRootView: ViewGroup
    lateinit var mScrollView: ScrollView

    abstract fun getLayoutId(): Int
    abstract fun isReady(): Boolean
    abstract fun setupViews()
    abstract fun getPermissionCallback()

    init{
        // This runs in the base init, before subclass property initializers. getLayoutId and
        // setupViews must not rely on the subclass's own initialized fields.
        View.inflate(getContext(), getLayoutId(), this)
        // The context must be a TransactionDetailActivity, otherwise the cast throws.
        this.mActivity = (context as TransactionDetailActivity)
        this.mTransfer = transfer
        this.mRootView = rootView
        this.mScrollView = scrollView

        // This replaces the activity's callback, so the most recently constructed panel receives
        // it.
        mActivity.callback = PermissionCallbackHolder { getPermissionCallback() }
        setupViews()
    }
}
