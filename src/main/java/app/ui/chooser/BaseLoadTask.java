/*
 * Base for chooser data loaders: it holds a Context and requires a load() that fetches the items.
 */
package app.ui.chooser;

import android.content.Context;

public abstract class BaseLoadTask {
    public Context context;

    public abstract void load();

    public BaseLoadTask(Context context2) {
        this.context = context2;
    }
}
