package com.fenritro.emqapp2.ui.sendmoney;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;

import m.b.c;

public class RecipientChooserFragment_ViewBinding implements Unbinder {
  public RecipientChooserFragment_ViewBinding(RecipientChooserFragment target, View source) {
    target.toolbar = c.a(c.b(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarNaviImg = c.a(c.b(source, R.id.toolbar_img_navi, "field 'toolbarNaviImg'"), R.id.toolbar_img_navi, "field 'toolbarNaviImg'", ImageView.class);
    target.toolbarTitleTv = c.a(c.b(source, R.id.toolbar_title, "field 'toolbarTitleTv'"), R.id.toolbar_title, "field 'toolbarTitleTv'", TextView.class);
    target.recyclerView = c.a(c.b(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = c.a(c.b(source, R.id.swipe_refresh_view, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noItemTv = c.a(c.b(source, R.id.recycler_view_tv_no_item, "field 'noItemTv'"), R.id.recycler_view_tv_no_item, "field 'noItemTv'", TextView.class);
    target.emptyArrow = c.a(c.b(source, R.id.empty_arrow, "field 'emptyArrow'"), R.id.empty_arrow, "field 'emptyArrow'", ImageView.class);
  }

  
  /**
   * Clears nothing; the bound fields keep their views.
   */
  public void unbind() {}
}
