/*
 * Adapts a list of strings to rows inflated from a layout chosen by the caller. Each string goes
 * into the payout-method text view, and the rate text view is hidden. The row whose text equals
 * the selected string is drawn in the primary colour. Setting maxLines to a non-zero value before
 * rows are drawn lets the text wrap.
 */
package app.core.sendmoney;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;

import java.util.List;

public class PayoutMethodAdapter extends ArrayAdapter<Object> {

    public LayoutInflater inflater;
    public List<String> items;
    public String selectedItem;

    /**
     * 0 keeps the layout's own line setting; any other value turns off single-line mode and caps
     * wrapping at that many lines.
     */
    public int maxLines = 0;
    public int itemLayout = 0;

    public PayoutMethodAdapter(Context context, List<String> items,
                               String selected, int layout) {
        // The superclass gets no resource and no items, so the count and rows come from the fields
        // here through the overrides below.
        super(context, 0);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        selectedItem = selected;
        itemLayout = layout;
    }

    @Override
    public int getCount() {
        // The count follows the items list rather than ArrayAdapter's own storage, which stays
        // empty.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so the colour and line settings below always start
        // from the layout's defaults.
        View view = inflater.inflate(itemLayout, parent, false);
        TextView tvDetail = (TextView) view.findViewById(R.id.method_chooser_payout_tv_way);
        View tvRate = view.findViewById(R.id.method_chooser_payout_tv_rate);
        tvRate.setVisibility(View.GONE);
        tvDetail.setText(items.get(position));
        if (maxLines != 0) {
            tvDetail.setSingleLine(false);
            tvDetail.setMaxLines(maxLines);
        }
        // Matching uses equals on the text, so every duplicate equal to selectedItem is
        // highlighted, and a null selectedItem highlights nothing.
        if (items.get(position).equals(selectedItem))
            tvDetail.setTextColor(ContextCompat.getColor(EmqApplication.instance.getApplicationContext(), R.color.colorPrimary));
        return view;
    }
}
