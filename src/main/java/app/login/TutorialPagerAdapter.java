/*
 * Supplies the four pages of the tutorial pager. Page 0 shows corridor rates for the selected
 * pay-in country in one of the three states held in state, with a country picker when more than
 * one pay-in country exists and a retry link on error. Pages 1 to 3 show an intro image and a
 * description string looked up by name. CountryPickerClickListener and RetryClickListener read
 * selectedCountry from this adapter, and the retry asks the host fragment to reload rates for its
 * code.
 */
package app.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppUtils;
import app.util.CountryCurrencyMap;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.ui.tutorial.RateRecyclerViewAdapter;
import com.fenritro.emqapp2.ui.tutorial.TutorialFragment;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

public class TutorialPagerAdapter extends PagerAdapter {

    /**
     * Values for state, read by instantiateItem to choose what page 0 shows.
     */
    public static final int STATE_SUCCESS = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_LOADING = 2;
    /**
     * Starts as STATE_LOADING and is read only when page 0 is built, so a change shows once that
     * page is created again.
     */
    public int state;
    public Country selectedCountry;
    public String selectedCurrency;
    public Context context;

    /**
     * Read only in STATE_SUCCESS; this class never assigns it.
     */
    public List<CorridorRate> rates;
    public TutorialFragment host;

    public TutorialPagerAdapter(TutorialFragment fragment) {
        state = STATE_LOADING;
        this.host = fragment;
        context = fragment.getActivity();
        // The default pay-in country is the one for Country.CODE_TWN; basic data must hold it, or
        // selectedCountry is null and the next line throws.
        selectedCountry = EmqApplication.instance.getBasicData().getCountryByCode(Country.CODE_TWN);
        selectedCurrency = CountryCurrencyMap.currencyByCountry.get(selectedCountry.code);
    }

    // Whether the page view belongs to the given key object.
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    // Page count.
    @Override
    public int getCount() {
        // One rates page plus three intro pages.
        return 4;
    }

    // Creates the page at the given position and adds it to the container.
    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view;
        if (position == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.pager_best_rate, container, false);

            ViewGroup tvPayinCurrency = (ViewGroup) view.findViewById(R.id.pager_best_rate_btn_payin_currency);
            CircularImageView imgCountry = (CircularImageView) view.findViewById(R.id.pager_best_rate_img_payin_country);
            TextView tvCurrency = (TextView) view.findViewById(R.id.pager_best_rate_text_payin_currency);
            // The picker opens only with more than one pay-in country; with one or none the arrow
            // is hidden and the button gets no click handler.
            boolean showsDropdownIndicator = EmqApplication.instance.getBasicData().payin_countries.size() > 1;
            if (showsDropdownIndicator) {
                view.findViewById(R.id.pager_best_rate_img_payin_expend).setVisibility(View.VISIBLE);
                tvPayinCurrency.setOnClickListener(new CountryPickerClickListener(this));
            }
            else {
                view.findViewById(R.id.pager_best_rate_img_payin_expend).setVisibility(View.GONE);
            }
            // The flag drawable is found by the selected country's lower-cased short code.
            imgCountry.setImageResource(AppUtils.getDrawableResId(selectedCountry.short_code.toLowerCase()));
            tvCurrency.setText(selectedCurrency);

            RecyclerView rvRates = (RecyclerView) view.findViewById(R.id.pager_best_rate_listview);
            ViewGroup layoutError = (ViewGroup) view.findViewById(R.id.pager_best_rate_layout_error);
            ViewGroup layoutLoading = (ViewGroup) view.findViewById(R.id.pager_best_rate_layout_loading);

            switch (state) {
                case STATE_SUCCESS:
                    // A new layout manager and adapter are set each time the page is built, so the
                    // list shows whatever rates holds at that moment.
                    rvRates.setLayoutManager(new LinearLayoutManager(context));
                    rvRates.setAdapter(new RateRecyclerViewAdapter(context, this.rates));

                    rvRates.setVisibility(View.VISIBLE);
                    layoutLoading.setVisibility(View.GONE);
                    layoutError.setVisibility(View.GONE);
                    break;

                case STATE_ERROR:
                    rvRates.setVisibility(View.GONE);
                    layoutLoading.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                    // The try-again text is underlined over its full length.
                    SpannableString ss = new SpannableString(context.getString(R.string.send_money_try_again));
                    ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
                    TextView tvTryAgain = (TextView) layoutError.findViewById(R.id.pager_best_rate_tv_try_again);
                    tvTryAgain.setText(ss);
                    tvTryAgain.setOnClickListener(new RetryClickListener(this));
                    break;

                case STATE_LOADING:
                    // INVISIBLE rather than GONE keeps the list's space in the layout while
                    // loading.
                    rvRates.setVisibility(View.INVISIBLE);
                    layoutLoading.setVisibility(View.VISIBLE);
                    layoutError.setVisibility(View.GONE);
                    ((ProgressBar)layoutLoading.findViewById(R.id.pager_best_rate_progressbar)).getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    break;
            }
        }
        else {
            view = LayoutInflater.from(context).inflate(R.layout.pager_emq_intro, container, false);
            ImageView imgIntro = (ImageView) view.findViewById(R.id.pager_emq_intro_img);
            TextView tvDesc = (TextView) view.findViewById(R.id.pager_emq_intro_text);
            // resId would stay 0 only for a position outside 1 to 3, which getCount rules out.
            if (imgIntro != null) {
                int resId = 0;
                switch (position) {
                    case 1:
                        resId = R.mipmap.img_tutorial_how_it_works;
                        break;
                    case 2:
                        resId = R.mipmap.img_tutorial_fast;
                        break;
                    case 3:
                        resId = R.mipmap.img_tutorial_security;
                        break;
                }
                imgIntro.setImageResource(resId);
                // The text is cleared here and replaced just below whenever the text view exists.
                tvDesc.setText("");
            }
            if (tvDesc != null) {
                // Example: position 2 looks up the string resource named tutorial_desc_02 in this
                // package.
                tvDesc.setText(
                        context.getResources().getIdentifier(
                                "tutorial_desc_0" + position, "string", context.getPackageName()
                        )
                );
            }
        }
        // The view itself is the page key, which is why isViewFromObject compares it by identity
        // and destroyItem removes it by casting.
        container.addView(view);
        return view;
    }

    // Removes the page from the container.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the View that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    // Pages are always recreated when the data set changes.
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}
