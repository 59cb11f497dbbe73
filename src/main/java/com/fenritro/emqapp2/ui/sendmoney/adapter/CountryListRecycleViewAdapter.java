/*
 * Shows payout countries in a RecyclerView as grid or list rows, followed by one footer row. At
 * construction the incoming list is reordered so that countries matching the device's ISO3 country
 * come first, and the result is stored in countries. getItemCount and getItemViewType treat the
 * last position as the footer (type 1) and every earlier position as a country row (type 2).
 * onCreateViewHolder inflates a grid or list layout according to layoutType. onBindViewHolder
 * fills a row, highlights the row whose code and currency match the selected pair, and attaches
 * click handlers that receive this adapter.
 */
package com.fenritro.emqapp2.ui.sendmoney.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.recipient.methods.CountryComparator;
import app.recipient.methods.CountryItemClickListener;
import app.recipient.methods.CountryRefreshClickListener;
import app.core.sendmoney.PayoutCountryItem;

import app.common.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

public class CountryListRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<PayoutCountryItem> countries;

    public OnCountrySelectListener listener;

    /**
     * This is compared with the upper-cased item code, so it must be stored in upper case for a
     * row to highlight; a null value never matches.
     */
    public String selectedCountryCode;

    /**
     * This must also be upper case, because a row is highlighted only when both the code and the
     * currency match.
     */
    public String selectedCurrency;

    // 0 = grid layout, 1 = list layout
    public int layoutType;

    /**
     * When true, rows show spaceView; onBindViewHolder only ever makes that view visible.
     */
    public boolean showSpace = false;

    /**
     * This is set by the field initializer, before either constructor body runs, so sortCountries
     * can already use it.
     */
    public Comparator<PayoutCountryItem> comparator = CountryComparator.instance;

    /**
     * ButterKnife.bind fills these fields through
     * CountryListRecycleViewAdapter$CountryViewHolder_ViewBinding, so they are non-null once the
     * constructor returns.
     */
    public class CountryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.listitem_country_container)
        public ViewGroup container;

        @BindView(R.id.listitem_country_tv)
        public TextView contentTv;

        @BindView(R.id.listitem_country_tv_currency)
        public TextView currencyTv;

        @BindView(R.id.listitem_country_img_flag)
        public CircularImageView flagImg;

        @BindView(R.id.listitem_country_space)
        public View spaceView;

        public CountryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The footer holder's only field is bound the same way, through its own _ViewBinding class.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.listitem_country_tv_footer)
        public TextView footerTv;

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for row taps and footer taps; an instance is held in listener, which the click
     * handler classes can reach through the adapter they receive.
     */
    public interface OnCountrySelectListener {
        void onCountryClick(PayoutCountryItem payoutCountryItem, CountryViewHolder countryViewHolder);

        void onFooterClick();
    }

    /**
     * The two-argument form selects the grid layouts (layoutType 0) and leaves showSpace false.
     */
    public CountryListRecycleViewAdapter(Context context, List<PayoutCountryItem> list) {
        this.context = context;
        this.countries = sortCountries(list);
        this.layoutType = 0;
    }

    // Puts the countries matching the device locale first, then the rest, each part sorted.
    public final List<PayoutCountryItem> sortCountries(List<PayoutCountryItem> list) {
        // Collects each item whose code equals the default locale's ISO3 country, ignoring case;
        // several items can share a code, for example one country offered in two currencies.
        ArrayList localCountries = new ArrayList();
        int index = 0;
        try {
            // getISO3Country throws MissingResourceException when the locale has no three-letter
            // code; this happens before the list is changed, so the catch returns the caller's
            // list in its original order.
            String iso3Country = Locale.getDefault().getISO3Country();
            for (int i = 0; i < list.size(); i++) {
                if (iso3Country.equalsIgnoreCase(list.get(i).code)) {
                    localCountries.add(list.get(i));
                }
            }
            // List.remove(Object) drops the first equal element, so each matched item is taken out
            // once; list is the caller's own list and is changed in place.
            while (index < localCountries.size()) {
                list.remove(localCountries.get(index));
                index++;
            }
            if (localCountries.size() > 1) {
                Collections.sort(localCountries, this.comparator);
            }
            // Example: with locale ISO3 "PHL" and items with codes USA, PHL and JPN, the result is
            // [PHL] followed by USA and JPN in comparator order.
            Collections.sort(list, this.comparator);
            // The returned list is a new ArrayList, with the local matches first and then
            // everything else.
            localCountries.addAll(list);
            return localCountries;
        } catch (MissingResourceException e) {
            return list;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the footer, so an empty country list still gives a count of
        // 1 and shows only the footer.
        return this.countries.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 countries the count is 4, so position 3 is type 1 (the footer) and
        // positions 0 to 2 are type 2 (countries).
        return position == getItemCount() - 1 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's view type rather than on the position; any type other than 1
        // or 2 binds nothing.
        int itemViewType = holder.getItemViewType();
        if (itemViewType != 1) {
            if (itemViewType == 2) {
                CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
                // position indexes countries directly because the footer sits after the last
                // country.
                PayoutCountryItem payoutCountryItem = this.countries.get(position);
                String shortCode = payoutCountryItem.shortCode;
                if (shortCode != null) {
                    // The flag drawable is looked up from the lower-cased short code; when there
                    // is no short code, the recycled holder keeps whatever image it had before.
                    countryViewHolder.flagImg.setImageResource(AppUtils.getDrawableResId(shortCode.toLowerCase()));
                }
                if (payoutCountryItem.code.toUpperCase().equals(this.selectedCountryCode) && payoutCountryItem.currency.toUpperCase().equals(this.selectedCurrency)) {
                    int color = this.context.getResources().getColor(R.color.colorPrimary);
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 2dp becomes 2 × density pixels,
                    // for example 6px at density 3.0.
                    float applyDimension = TypedValue.applyDimension(1, 2.0f, this.context.getResources().getDisplayMetrics());
                    countryViewHolder.flagImg.setBorderWidth(applyDimension);
                    countryViewHolder.flagImg.setBorderColor(this.context.getResources().getColor(R.color.colorHighlight));
                    countryViewHolder.contentTv.setTextColor(color);
                    countryViewHolder.currencyTv.setTextColor(color);
                } else {
                    // Every style property set in the highlight branch is reset here, because a
                    // recycled holder would otherwise keep its earlier highlight.
                    float applyDimension2 = TypedValue.applyDimension(1, 1.0f, this.context.getResources().getDisplayMetrics());
                    countryViewHolder.flagImg.setBorderWidth(applyDimension2);
                    countryViewHolder.flagImg.setBorderColor(this.context.getResources().getColor(R.color.country_flag_stroke));
                    countryViewHolder.contentTv.setTextColor(this.context.getResources().getColor(R.color.textColorTitle));
                    countryViewHolder.currencyTv.setTextColor(this.context.getResources().getColor(R.color.textColorContent));
                }
                countryViewHolder.contentTv.setText(payoutCountryItem.name);
                // Visibility is set in both branches for the same recycling reason.
                if (!TextUtils.isEmpty(payoutCountryItem.currency)) {
                    countryViewHolder.currencyTv.setText(payoutCountryItem.currency);
                    // Rows without a currency collapse that text.
                    countryViewHolder.currencyTv.setVisibility(View.VISIBLE);
                } else {
                    countryViewHolder.currencyTv.setVisibility(View.GONE);
                }
                // A new listener is created on each bind, capturing the current item and holder,
                // so a recycled row never reports its previous country.
                countryViewHolder.container.setOnClickListener(new CountryItemClickListener(this, payoutCountryItem, countryViewHolder));
                if (this.showSpace) {
                    countryViewHolder.spaceView.setVisibility(View.VISIBLE);
                }
            }
            // Country rows stop here, and only the footer falls through to receive a
            // CountryRefreshClickListener.
            return;
        }
        ((FooterViewHolder) holder).footerTv.setOnClickListener(new CountryRefreshClickListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for view types other than 1 and 2; getItemViewType produces only those two.
        if (viewType != 1) {
            if (viewType != 2) {
                return null;
            }
            // layoutType 0 picks the grid layouts and any other value picks the list layouts, for
            // rows and the footer alike.
            return new CountryViewHolder(LayoutInflater.from(this.context).inflate(this.layoutType == 0 ? R.layout.griditem_country : R.layout.listitem_country, parent, false));
        }
        return new FooterViewHolder(LayoutInflater.from(this.context).inflate(this.layoutType == 0 ? R.layout.griditem_country_footer : R.layout.listitem_country_footer, parent, false));
    }

    /**
     * The three-argument form selects the list layouts (layoutType 1) and sets showSpace, and it
     * sorts the list the same way as the other constructor.
     */
    public CountryListRecycleViewAdapter(Context context, List<PayoutCountryItem> list, boolean showSpace) {
        this.context = context;
        this.countries = sortCountries(list);
        this.showSpace = showSpace;
        this.layoutType = 1;
    }
}
