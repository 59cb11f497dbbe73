/*
 * Process-wide map from app widget id to its RateWidget, reached through InstanceHolder.instance.
 * getState builds and stores a RateWidget on first request and returns that same object
 * afterwards.
 */
package app.corridor.rate;

import android.util.SparseArray;

public class WidgetStateCache
{
    public SparseArray<RateWidget> states;

    public WidgetStateCache() {
        states = new SparseArray<>();
    }

    public RateWidget getState(int widgetId) {
        if (states.get(widgetId) == null) {
            RateWidget state = new RateWidget(widgetId);
            states.put(widgetId, state);
            return state;
        }
        else {
            return states.get(widgetId);
        }
    }

    /**
     * Returns the live array, so changes made through it change the cache.
     */
    public SparseArray<RateWidget> getStates() {
        return states;
    }

    /**
     * Drops the state of a deleted widget.
     */
    public void removeWidgetManager(int widgetId) {
        states.remove(widgetId);
    }

    public static class InstanceHolder
    {
        public static final WidgetStateCache instance = new WidgetStateCache();
    }
}
