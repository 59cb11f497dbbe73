/*
 * Per-widget selection state, serialized with Gson and stored in shared preferences under
 * getRateWidgetKey(widgetId), the same key RateDataListener reads it back from. Selection indexes
 * start at 0 on a new instance.
 */
package app.corridor.rate;

import app.util.SharePrefsUtil;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.google.gson.Gson;

public class WidgetState
{
    public CorridorRate rate;

    public int widgetId;

    public int sourceSelection;
    public int destSelection;

    public int sourceTypeSelection;
    public int destTypeSelection;

    public int partnerSelection;
    public int countrySelection;

    public WidgetState(int widgetId) {
        this.widgetId = widgetId;
    }

    public final void save() {
        SharePrefsUtil prefs = SharePrefsUtil.getInstance(EmqApplication.instance);
        int widgetId = this.widgetId;
        String json = new Gson().toJson(this);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        prefs.preferences.edit().putString(prefs.getRateWidgetKey(widgetId), json).commit();
    }
}
