package app.ui.base;

import android.content.Context;

/**
 * Interface for screens that presenters talk to.
 */
public interface ViewHost {

    /**
     * true puts the screen into its loading state, and false takes it out.
     */
    void setLoading(boolean val);

    Context getContext();
}
