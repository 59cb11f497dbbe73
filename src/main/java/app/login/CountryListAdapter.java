/*
 * Supplies the rows of the pay-in country picker from a list of country codes. Each row looks its
 * code up in the shared basic data for the flag and name, takes the currency from
 * CountryCurrencyMap, and colours the row whose code matches selectedCode with the primary colour
 * while the others use the title colour.
 */
package app.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.utils.AppUtils;
import app.util.CountryCurrencyMap;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Country;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;
import androidx.core.content.ContextCompat;

public class CountryListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<String> countries;
    public Context context;
    /**
     * Code of the currently chosen country; compared case-insensitively in getView, so it must be
     * non-null.
     */
    public String selectedCode;

    public CountryListAdapter(Context context, List<String> countries, String selectedCode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.countries = countries;
        this.selectedCode = selectedCode;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the Country looked up for the code at i, not the raw code string held in
        // countries.
        return EmqApplication.instance.getBasicData().getCountryByCode(countries.get(i));
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in the view tag, so the three view lookups happen
        // once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_payin_country_chosser, null);
            holder.flagImage = (CircularImageView) convertView.findViewById(R.id.listitem_payin_countrychoooser_img_flag);
            holder.codeText = (TextView) convertView.findViewById(R.id.listitem_payin_countrychoooser_tv_code);
            holder.currencyText = (TextView) convertView.findViewById(R.id.listitem_payin_countrychoooser_tv_currency);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Country country = EmqApplication.instance.getBasicData().getCountryByCode(countries.get(position));
        // The flag drawable is resolved from the lower-cased short code; getCountryByCode must
        // find the code or country is null here.
        int resId = AppUtils.getDrawableResId(country.short_code.toLowerCase());
        holder.flagImage.setImageResource(resId);
        holder.codeText.setText(country.name);
        holder.currencyText.setText(CountryCurrencyMap.currencyByCountry.get(countries.get(position)));
        // Both branches set the colours because a recycled row may still carry the highlight from
        // an earlier position.
        if (selectedCode.equalsIgnoreCase(country.code)) {
            holder.codeText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.currencyText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        else {
            holder.codeText.setTextColor(ContextCompat.getColor(context, R.color.textColorTitle));
            holder.currencyText.setTextColor(ContextCompat.getColor(context, R.color.textColorTitle));
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView codeText, currencyText;
        public CircularImageView flagImage;
    }
}
