/*
 * Holds the views of a settings screen: two RecyclerViews (list and gridList), a back button, a
 * content LinearLayout, a ScrollView and a LoadingProgressButton. Each argument is stored exactly
 * as passed.
 */
package app.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;

public final class SettingsListBinding {
    public final ConstraintLayout root;
    public final RecyclerView list;
    public final ImageButton backButton;
    public final LinearLayout contentLayout;
    public final RecyclerView gridList;
    public final ScrollView scrollContainer;
    public final LoadingProgressButton submitButton;

    /**
     * list and gridList are both RecyclerViews, so swapping them in a call compiles but wires each
     * adapter to the other view.
     */
    public SettingsListBinding(ConstraintLayout root, RecyclerView list,
                               ImageButton backButton, LinearLayout contentLayout,
                               RecyclerView gridList, ScrollView scrollContainer,
                               LoadingProgressButton submitButton) {
        this.root = root;
        this.list = list;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.gridList = gridList;
        this.scrollContainer = scrollContainer;
        this.submitButton = submitButton;
    }
}
