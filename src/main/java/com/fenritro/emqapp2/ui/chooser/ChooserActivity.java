/*
 * Shows a full-screen list from which the user picks a bank, branch, ID type, custom entry, city
 * or state. The "chooser_type" intent extra selects which one, and a missing type finishes the
 * activity at once. onCreate binds the views and then, for each type, starts a load task, calls
 * ApiManager, or builds a CustomItemAdapter from a map passed in the intent. Searchable lists go
 * through setupList, which installs a FilterableViewAdapter, the search bar animations and
 * listeners, and a scroll listener. Later loads reuse that adapter through updateItems. The public
 * fields are state that the separate listener classes and the filter read and write.
 */
package com.fenritro.emqapp2.ui.chooser;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.sendmoney.base.SessionAwareActivity;
import app.ui.chooser.AccountTypeLoadTask;
import app.ui.chooser.BankListLoadTask;
import app.ui.chooser.BankPickClickListener;
import app.ui.chooser.BaseLoadTask;
import app.ui.chooser.BranchListLoadTask;
import app.ui.chooser.ChooserBackClickListener;
import app.ui.chooser.ChooserBankListCallback;
import app.ui.chooser.ChooserListCallback;
import app.ui.chooser.ChooserPickClickListener;
import app.ui.chooser.ChooserRecyclerCallback;
import app.ui.chooser.ChooserRefreshListener;
import app.ui.chooser.ChooserScrollListener;
import app.ui.chooser.SearchClearClickListener;
import app.ui.chooser.SearchHideAnimationListener;
import app.ui.chooser.SearchShowAnimationListener;
import app.ui.chooser.SearchTextWatcher;
import app.ui.chooser.SearchToggleClickListener;

import app.common.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.Bank;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * T is the element type handed to setupList; the loaders pass raw Lists, so it is not checked.
 */
public class ChooserActivity<T> extends SessionAwareActivity {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_view)
    public SwipeRefreshLayout swipeRefreshView;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.recycler_view_tv_no_item)
    public TextView errorTv;
    @BindView(R.id.toolbar_img_navi)
    public ImageView mNaviButton;
    @BindView(R.id.search_view)
    public LinearLayout mSearchView;
    @BindView(R.id.search_text)
    public EditText mSearchText;
    @BindView(R.id.cancel_button)
    public ImageView mCancelButton;

    public boolean firstLoad = true;
    public String chooserType;
    /**
     * Set only in the bank, branch and ID-type cases; null for custom, city and state lists.
     */
    public BaseLoadTask chooserController;
    /**
     * Null until setupList runs; the city and state loaders test it to choose between building the
     * list and updating the existing adapter.
     */
    public FilterableViewAdapter filterAdapter;
    /**
     * Set to true when an animation starts and false when it ends, by AnimationEndListener
     * subclasses.
     */
    public boolean animating = false;
    /**
     * When this is true, NameFilter.publishResults scrolls the list by scrollOffset pixels after
     * the next filter result and then clears this flag.
     */
    public boolean pendingScroll = false;
    public int scrollOffset = 0;
    /**
     * Filled by setupList with how many list rows fit between the search bar's top edge and the
     * bottom of the screen.
     */
    public int visibleItemCount = 0;

    /**
     * Static and taking the activity so the listener classes can call it; INVISIBLE keeps the
     * list's layout space while the error shows, and GONE removes the error text entirely.
     */
    public static void setErrorVisible(ChooserActivity activity, boolean isVisible) {
        if (isVisible) {
            activity.errorTv.setVisibility(View.VISIBLE);
            activity.errorTv.setText(R.string.recipient_chooser_error);
            activity.recyclerView.setVisibility(View.INVISIBLE);
        } else {
            activity.errorTv.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds the same listener type that setupList installs, so rows in an updated adapter behave
     * like rows in the first one.
     */
    public static View.OnClickListener createItemClickListener(ChooserActivity activity, int selectedIndex, int recipientFlow) {
        return new BankPickClickListener(activity, selectedIndex, recipientFlow);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_chooser);
        // Must follow setContentView, because the generated ChooserActivity_ViewBinding looks each
        // view up by id in the decor view and throws if one is missing.
        ButterKnife.bind(this, this.getWindow().getDecorView());

        mNaviButton.setOnClickListener(new ChooserBackClickListener(this));

        // A value not matched by any case leaves only the back button and the refresh listener
        // wired.
        chooserType = this.getIntent().getStringExtra("chooser_type");
        if (chooserType != null) {

            LinearLayoutManager mLayoutManager;

            switch (chooserType) {
                case "chooser_bank": {
                    configureRefresh();
                    String recipientCountry = getIntent().getStringExtra("key_country");
                    String currency = this.getIntent().getStringExtra("key_currency");
                    // Defaults to 0 and is passed through to the row click listener.
                    int pos = getIntent().getIntExtra("selected_account_index", 0);
                    chooserController = new BankListLoadTask<>(this, new ChooserBankListCallback(this, recipientCountry, currency, pos), recipientCountry);
                    toolbarTitle.setText(R.string.bank_chooser_title);
                    // Cached banks for the country are shown at once if present; load() below runs
                    // either way, and its result goes to ChooserBankListCallback.
                    List filteredList = EmqApplication.instance.getBanks(recipientCountry);
                    if (filteredList != null) {
                        // Keep only the banks that support the requested currency
                        if (currency.length() != 0) {
                            List matchingBanks = new ArrayList<>();
                            for (Object item : filteredList) {
                                // The currency is upper-cased before the lookup, so "usd" matches
                                // a bank listing "USD" but not one listing "usd".
                                if (((Bank) item).currencies.contains(currency.toUpperCase())) {
                                    matchingBanks.add(item);
                                }
                            }
                            filteredList = matchingBanks;
                        }
                        // An empty currency string skips the filter, so every cached bank is
                        // shown; 2 is the flow code passed to BankPickClickListener.
                        this.setupList(filteredList, pos, 2);
                    }
                    chooserController.load();
                    break;
                }
                case "chooser_id_type": {
                    // Refresh is disabled and configureRefresh is not called for fixed lists.
                    swipeRefreshView.setEnabled(false);
                    toolbarTitle.setText(R.string.id_type);
                    chooserController = new AccountTypeLoadTask(ChooserActivity.this, new ChooserRecyclerCallback(ChooserActivity.this), "chooser_id_type");
                    chooserController.load();
                    // no break: continues into the custom list setup
                }
                case "chooser_custom": {
                    swipeRefreshView.setEnabled(false);
                    String title = this.getIntent().getStringExtra("key_custom_title");
                    toolbarTitle.setText(title);
                    // Rows follow the map's HashMap iteration order, not the order in which the
                    // sender filled it.
                    HashMap<String, String> retainedList = (HashMap<String, String>) this.getIntent().getSerializableExtra("key_custom_date_list");
                    CustomItemAdapter customAdapter = new CustomItemAdapter(this, retainedList, new ChooserPickClickListener(this));
                    mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setAdapter(customAdapter);
                    break;
                }
                case "chooser_branch": {
                    configureRefresh();
                    String recipientCountry = getIntent().getStringExtra("key_country");
                    String bank = this.getIntent().getStringExtra("key_bank");
                    int pos = getIntent().getIntExtra("selected_account_index", 0);
                    // No cached list exists for branches, so rows appear only once
                    // ChooserListCallback receives the load result.
                    chooserController = new BranchListLoadTask<>(this, new ChooserListCallback(this, pos), bank, EmqApplication.instance.getCustomerCode());
                    toolbarTitle.setText(R.string.branch_chooser_title);
                    chooserController.load();
                    break;
                }
                case "chooser_address_city": {
                    toolbarTitle.setText(R.string.recipient_data_address_city);
                    configureRefresh();
                    // configureRefresh runs before the request so the spinner can appear at its
                    // offset while loading.
                    loadCityChooser();
                    break;
                }
                case "chooser_address_state": {
                    toolbarTitle.setText(R.string.recipient_data_address_state);
                    configureRefresh();
                    loadStateChooser();
                    break;
                }
            }

            // Attached for every type, though in the custom and ID-type cases the layout is
            // disabled and cannot be pulled.
            swipeRefreshView.setOnRefreshListener(new ChooserRefreshListener(this));
        } else finish();
    }

    /**
     * Requests the cities of the state and country given in the intent. Network and server errors
     * show the same message. On success the error is hidden, the search bar is revealed, and the
     * list is built or updated with flow code 9.
     */
    public void loadCityChooser() {
        String country = getIntent().getStringExtra("key_country");
        String state = getIntent().getStringExtra("key_address_state");
        int selectedIndex = getIntent().getIntExtra("selected_account_index", 0);
        ApiManager.getInstance().getCityListByState(state, country, new DataListener() {
            @Override
            public void onLoading(boolean loading) {
                // setRefreshing inverts its argument, so loading=true becomes
                // setRefreshing(false), which shows the spinner, and loading=false hides it.
                ChooserActivity.this.setRefreshing(!loading);
            }

            @Override
            public void onNetworkError(String message) {
                ChooserActivity.setErrorVisible(ChooserActivity.this, true);
            }

            @Override
            public void onServerError(ErrorResponse response, String message) {
                ChooserActivity.setErrorVisible(ChooserActivity.this, true);
            }

            @Override
            public void onSuccess(Object data) {
                List list = (List) data;
                ChooserActivity.setErrorVisible(ChooserActivity.this, false);
                ChooserActivity.this.mSearchView.setVisibility(View.VISIBLE);
                FilterableViewAdapter adapter = ChooserActivity.this.filterAdapter;
                if (adapter != null) {
                    adapter.updateItems(list, ChooserActivity.createItemClickListener(ChooserActivity.this, selectedIndex, 9));
                } else {
                    ChooserActivity.this.setupList(list, selectedIndex, 9);
                }
            }
        });
    }

    /**
     * Works like loadCityChooser, but lists the states of the intent's country, uses flow code 8,
     * and hides the spinner itself on success.
     */
    public void loadStateChooser() {
        String country = getIntent().getStringExtra("key_country");
        int selectedIndex = getIntent().getIntExtra("selected_account_index", 0);
        ApiManager.getInstance().getStateList(country, new DataListener() {
            @Override
            public void onLoading(boolean loading) {
                ChooserActivity.this.setRefreshing(!loading);
            }

            @Override
            public void onNetworkError(String message) {
                ChooserActivity.setErrorVisible(ChooserActivity.this, true);
            }

            @Override
            public void onServerError(ErrorResponse response, String message) {
                ChooserActivity.setErrorVisible(ChooserActivity.this, true);
            }

            @Override
            public void onSuccess(Object data) {
                List list = (List) data;
                ChooserActivity.setErrorVisible(ChooserActivity.this, false);
                ChooserActivity.this.mSearchView.setVisibility(View.VISIBLE);
                // Passing true hides the spinner, because setRefreshing inverts its argument.
                ChooserActivity.this.setRefreshing(true);
                FilterableViewAdapter adapter = ChooserActivity.this.filterAdapter;
                if (adapter != null) {
                    adapter.updateItems(list, ChooserActivity.createItemClickListener(ChooserActivity.this, selectedIndex, 8));
                } else {
                    ChooserActivity.this.setupList(list, selectedIndex, 8);
                }
            }
        });
    }

    /**
     * Creates the filterable adapter and a ScrollingLinearLayoutManager, then wires the search
     * field, its slide animations and the scroll listener to that adapter instance.
     */
    public void setupList(List<T> list, int selectedIndex, int flow) {

        // Display type 0 gives name-only rows; the default 1, like any other value, gives
        // name-and-code rows.
        int displayType = getIntent().getIntExtra("key_display_type", 1);
        filterAdapter = new FilterableViewAdapter(this, chooserType, displayType, list, new BankPickClickListener(this, selectedIndex, flow));

        // Clearing focus and hiding the keyboard stops the search field from opening in edit mode
        // when the list appears.
        mSearchText.clearFocus();
        AppUtils.hideKeyboard(this, mSearchView);

        ScrollingLinearLayoutManager mLayoutManager = new ScrollingLinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(filterAdapter);

        FilterableViewAdapter adapter = this.filterAdapter;
        // Both slide animations use a decelerate interpolator and are handed to
        // ChooserScrollListener along with their listener classes.
        Animation show = AnimationUtils.loadAnimation(this, R.anim.searchview_slide_in);
        Animation hide = AnimationUtils.loadAnimation(this, R.anim.searchview_slide_out);

        show.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator));
        hide.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator));
        show.setAnimationListener(new SearchShowAnimationListener(this));
        hide.setAnimationListener(new SearchHideAnimationListener(this));

        mCancelButton.setOnClickListener(new SearchClearClickListener(this));
        // The watcher holds this adapter, so if a new adapter is created here, this watcher
        // filters the new one.
        mSearchText.addTextChangedListener(new SearchTextWatcher(this, adapter));
        mSearchText.setOnClickListener(new SearchToggleClickListener(this));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int location[] = new int[2];
        mSearchView.getLocationOnScreen(location);

        // For example, a 1920 px screen with the search bar at y=300 and 144 px rows gives
        // ceil(1620 / 144) = ceil(11.25) = 12.
        visibleItemCount = (int) Math.ceil((displayMetrics.heightPixels - location[1]) * 1f / getResources().getDimensionPixelSize(R.dimen.list_item_height));
        recyclerView.addOnScrollListener(new ChooserScrollListener(this, show, adapter, hide, mLayoutManager));
    }


    /**
     * Row holder shared by CustomItemAdapter and ChooserItemAdapter; it finds its views with
     * findViewById and prepares a half-turn rotation each way.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public CircularImageView icon;
        public TextView title;
        public View container;
        public ImageView action;
        public RotateAnimation rOpen;
        public RotateAnimation rClose;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.icon = (CircularImageView) itemView.findViewById(R.id.image);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.container = itemView.findViewById(R.id.container);
            this.action = (ImageView) itemView.findViewById(R.id.action);

            // Turns 0 to 180 degrees about the view's centre over 300 ms at a constant rate;
            // fillAfter keeps the final angle after the animation ends.
            rOpen = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rOpen.setDuration(300);
            rOpen.setInterpolator(new LinearInterpolator());
            rOpen.setFillAfter(true);

            rClose = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rClose.setDuration(300);
            rClose.setInterpolator(new LinearInterpolator());
            rClose.setFillAfter(true);

        }
    }

    /**
     * Enables pull-to-refresh and sets the spinner to rest refresh_animation_distance pixels down,
     * with no scaling.
     */
    public final void configureRefresh() {
        int refreshOffset = getResources().getDimensionPixelSize(R.dimen.refresh_animation_distance);
        swipeRefreshView.setEnabled(true);
        swipeRefreshView.setProgressViewEndTarget(false, refreshOffset);
    }

    // true hides the refresh spinner, false shows it
    public void setRefreshing(boolean refreshing) {
        swipeRefreshView.setRefreshing(!refreshing);
    }

    /**
     * Lists the entries of a string map, showing each value and tagging its row with an
     * AccountType built from the value and its key.
     */
    public static class CustomItemAdapter extends RecyclerView.Adapter {

        public ArrayList<String> keys;
        public HashMap<String, String> itemData;
        public Context context;
        public View.OnClickListener clickListener;

        public CustomItemAdapter(Context context, HashMap<String, String> list, View.OnClickListener clickListener) {
            this.context = context;
            this.itemData = list;
            // Snapshot of the keys, used to map a position to a key; keys added to the map later
            // have no position.
            this.keys = new ArrayList(list.keySet());
            this.clickListener = clickListener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View vItem = LayoutInflater.from(context).inflate(R.layout.layout_list_item_icon_text, parent, false);
            ItemViewHolder vhItem = new ItemViewHolder(vItem);
            return vhItem;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder item = (ItemViewHolder) holder;
            String key = keys.get(position);
            item.icon.setVisibility(View.GONE);
            item.action.setVisibility(View.GONE);
            item.title.setText(itemData.get(key));
            // Uses the same tag type as ChooserItemAdapter, so one pick listener can read rows
            // from either adapter.
            item.container.setTag(new AccountTypeLoadTask.AccountType(itemData.get(key), key));
            item.container.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            // Equals keys.size() only while the map is unchanged since construction.
            return itemData.size();
        }
    }

    /**
     * Lists AccountType items directly, showing each name; unlike CustomItemAdapter it hides the
     * icon but leaves the action view visible.
     */
    public static class ChooserItemAdapter extends RecyclerView.Adapter {

        public List<AccountTypeLoadTask.AccountType> items;
        public Context context;
        public View.OnClickListener clickListener;

        public ChooserItemAdapter(Context context, List<AccountTypeLoadTask.AccountType> list, View.OnClickListener clickListener) {
            this.context = context;
            this.items = list;
            this.clickListener = clickListener;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View vItem = LayoutInflater.from(context).inflate(R.layout.layout_list_item_icon_text, parent, false);
            ItemViewHolder vhItem = new ItemViewHolder(vItem);
            return vhItem;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder item = (ItemViewHolder) holder;
            AccountTypeLoadTask.AccountType type = items.get(position);
            item.icon.setVisibility(View.GONE);
            item.title.setText(type.name);
            item.container.setTag(type);
            item.container.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Inner class, so it writes the enclosing activity's animating flag; repeats change nothing.
     */
    public abstract class AnimationEndListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            animating = false;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            animating = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
