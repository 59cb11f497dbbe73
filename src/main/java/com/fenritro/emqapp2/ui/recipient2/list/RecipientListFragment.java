/*
 * Shows the customer's recipients in a pull-to-refresh list and offers a menu action to add one.
 * Setup is spread over lifecycle calls: onCreate enables the options menu, onCreateView inflates
 * and binds the views, and onActivityCreated builds an adapter over an empty list and starts the
 * first load. loadRecipients asks ApiManager for the list and drives the refresh spinner through
 * onLoading. On success it passes the result to recipientAppendTask, which processes it on an IO
 * thread and delivers it on the main thread. On error the list is replaced by a message, and a
 * result code of 6 from the add screen triggers a reload.
 */
package com.fenritro.emqapp2.ui.recipient2.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.sendmoney.base.BaseFragment;
import app.recipient.list.RecipientClickListener;
import app.recipient.list.RecipientListCallable;
import app.recipient.list.RecipientListObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecipientListFragment extends BaseFragment {
    /**
     * Equal to 0, the value of Activity.RESULT_CANCELED.
     */
    public static final int resultCanceled;

    static {
        resultCanceled = 0;
    }

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_view)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view_tv_no_item)
    public TextView noItemTv;
    @BindView(R.id.empty_arrow)
    public ImageView emptyArrow;
    public Parcelable savedRecyclerState;
    public RecipientListAdapter adapter;

    public final void loadRecipients(){
        String customerCode = EmqApplication.instance.getCustomerCode();
        ApiManager.getInstance().getRecipientList(customerCode, new DataListener() {
            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: the listener's data is taken to be a list of RecipientDataInV4.
                List<RecipientDataInV4> recipients = (List<RecipientDataInV4>) data;
                RecipientListFragment.this.recipientAppendTask(recipients);
            }

            @Override
            public void onLoading(boolean show) {
                // The same loading flag drives the swipe-to-refresh spinner for both the first
                // load and user-started refreshes.
                RecipientListFragment.this.swipeRefreshLayout.setRefreshing(show);
            }

            @Override
            public void onServerError(ErrorResponse response, String title) {
                showError();
            }

            @Override
            public void onNetworkError(String message) {
                showError();
            }
        });
    }

    void recipientAppendTask(List<RecipientDataInV4> recipients){
        // defer runs the callable only when something subscribes, so its work happens on the IO
        // scheduler set below; the observer then receives the result on the main thread, where
        // views can be changed.
        Observable.defer(new RecipientListCallable(this, recipients))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecipientListObserver(this));
    }

    private void showError(){
        // INVISIBLE keeps the list's space in the layout while the error text is shown.
        noItemTv.setVisibility(View.VISIBLE);
        noItemTv.setText(R.string.recipient_chooser_error);
        recyclerView.setVisibility(View.INVISIBLE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView", new Object[0]);
        View view = inflater.inflate(R.layout.fragment_recycler_list, container, false);
        // Binding here fills the view fields before onActivityCreated, which the fragment
        // lifecycle calls later and which uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setSearchQuery("recipient_list");

        adapter = new RecipientListAdapter(getActivity(),new ArrayList<RecipientDataInV4>(), new RecipientClickListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations are turned off so that rebinding a row updates it in place rather than
        // cross-fading.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);

        loadRecipients();
        // Each swipe calls loadRecipients again, which looks up the customer code afresh.
        swipeRefreshLayout.setOnRefreshListener(this::loadRecipients);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.recipient_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.add:
                Intent intent = new Intent(getActivity(), AddEditRecipientActivity2.class);
                // Mode 0 and request code 8009 go to AddEditRecipientActivity2; onActivityResult
                // below does not check the request code.
                intent.putExtra("recipient_action_mode", 0);
                startActivityForResult(intent, 8009);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancel is passed to the superclass, code 6 reloads the list, and any other result
        // code is ignored.
        if(resultCode == resultCanceled){
            super.onActivityResult(requestCode, resultCode, data);
        } else if(resultCode == 6){
            loadRecipients();
        }
    }
}
