package com.fenritro.emqapp2.ui.chooser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;

import butterknife.internal.Utils;

/**
 * ButterKnife binding for FilterableViewAdapter.ViewHolder. It is located through the nested
 * class's binary name plus _ViewBinding when the holder calls ButterKnife.bind. It fills the code,
 * name and container fields from the branch row layout and throws if a view is missing or is the
 * wrong type.
 */
public class FilterableViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FilterableViewAdapter$ViewHolder_ViewBinding(FilterableViewAdapter.ViewHolder target, View source) {
    target.codeTv = Utils.castView(Utils.findRequiredView(source, R.id.listitem_branch_tv_code, "field 'codeTv'"), R.id.listitem_branch_tv_code, "field 'codeTv'", TextView.class);
    target.nameTv = Utils.castView(Utils.findRequiredView(source, R.id.listitem_branch_tv_name, "field 'nameTv'"), R.id.listitem_branch_tv_name, "field 'nameTv'", TextView.class);
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.listitem_branch_container, "field 'container'"), R.id.listitem_branch_container, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
