/*
 * Holds the views of a list page: the root, an icon, a title, emptyLayout, an add button, a
 * RecyclerView and a SwipeRefreshLayout. The constructor stores seven of its eight arguments as
 * final fields, and the Toolbar argument is not kept.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListPageBinding {
    public final ConstraintLayout root;
    public final ImageView icon;
    public final TextView titleText;
    public final RelativeLayout emptyLayout;
    public final FloatingActionButton addButton;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Arguments are positional and nothing is checked for null. Callers must pass each view in the
     * declared order, since the fields are exposed exactly as given.
     */
    public ListPageBinding(ConstraintLayout root, ImageView icon,
                           TextView titleText, RelativeLayout emptyLayout,
                           FloatingActionButton addButton, RecyclerView recyclerView,
                           SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.emptyLayout = emptyLayout;
        this.addButton = addButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
