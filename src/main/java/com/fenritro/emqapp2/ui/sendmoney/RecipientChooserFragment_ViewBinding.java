/*
 * Looks up each view that RecipientChooserFragment marks with @BindView in the inflated layout and
 * assigns it straight to the matching field. That direct assignment needs the fields to be visible
 * from this package.
 */
package com.fenritro.emqapp2.ui.sendmoney;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;

import butterknife.internal.Utils;

public class RecipientChooserFragment_ViewBinding implements Unbinder {
  /**
   * findRequiredView throws if an id is absent from the layout, and castView fails if a view has
   * another type, so a layout mismatch surfaces at bind time.
   */
  public RecipientChooserFragment_ViewBinding(RecipientChooserFragment target, View source) {
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarNaviImg = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_img_navi, "field 'toolbarNaviImg'"), R.id.toolbar_img_navi, "field 'toolbarNaviImg'", ImageView.class);
    target.toolbarTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitleTv'"), R.id.toolbar_title, "field 'toolbarTitleTv'", TextView.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_view, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noItemTv = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view_tv_no_item, "field 'noItemTv'"), R.id.recycler_view_tv_no_item, "field 'noItemTv'", TextView.class);
    target.emptyArrow = Utils.castView(Utils.findRequiredView(source, R.id.empty_arrow, "field 'emptyArrow'"), R.id.empty_arrow, "field 'emptyArrow'", ImageView.class);
  }

  
  /**
   * Does nothing, so the fragment keeps its view references after unbinding.
   */
  public void unbind() {}
}
