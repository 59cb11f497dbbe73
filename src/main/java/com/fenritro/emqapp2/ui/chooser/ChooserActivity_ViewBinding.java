/*
 * ButterKnife binding for ChooserActivity. ButterKnife.bind finds this class by the name
 * ChooserActivity_ViewBinding. Its constructor fills each @BindView field of the activity from the
 * given source view.
 */
package com.fenritro.emqapp2.ui.chooser;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;

import butterknife.internal.Utils;

public class ChooserActivity_ViewBinding implements Unbinder {
  /**
   * findRequiredView throws IllegalStateException when an id is absent, and castView throws when
   * the view is not the field's type; the quoted field name goes into the error message.
   */
  public ChooserActivity_ViewBinding(ChooserActivity target, View source) {
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshView = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_view, "field 'swipeRefreshView'"), R.id.swipe_refresh_view, "field 'swipeRefreshView'", SwipeRefreshLayout.class);
    target.toolbarTitle = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mNaviButton = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_img_navi, "field 'mNaviButton'"), R.id.toolbar_img_navi, "field 'mNaviButton'", ImageView.class);
    target.mSearchView = Utils.castView(Utils.findRequiredView(source, R.id.search_view, "field 'mSearchView'"), R.id.search_view, "field 'mSearchView'", LinearLayout.class);
    target.mSearchText = Utils.castView(Utils.findRequiredView(source, R.id.search_text, "field 'mSearchText'"), R.id.search_text, "field 'mSearchText'", EditText.class);
    target.mCancelButton = Utils.castView(Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton'"), R.id.cancel_button, "field 'mCancelButton'", ImageView.class);
    target.errorTv = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view_tv_no_item, "field 'errorTv'"), R.id.recycler_view_tv_no_item, "field 'errorTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
