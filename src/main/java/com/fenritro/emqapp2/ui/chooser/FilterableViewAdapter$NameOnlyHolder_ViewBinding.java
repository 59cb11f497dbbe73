package com.fenritro.emqapp2.ui.chooser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;

import butterknife.internal.Utils;

/**
 * ButterKnife binding for FilterableViewAdapter.NameOnlyHolder. It is found by the nested class's
 * binary name plus _ViewBinding when the holder's constructor calls ButterKnife.bind. It fills the
 * title, image and container fields and throws if an id is missing or has the wrong type.
 */
public class FilterableViewAdapter$NameOnlyHolder_ViewBinding implements Unbinder {
  public FilterableViewAdapter$NameOnlyHolder_ViewBinding(FilterableViewAdapter.NameOnlyHolder target, View source) {
    target.nameTv = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'nameTv'"), R.id.title, "field 'nameTv'", TextView.class);
    target.imageView = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'imageView'"), R.id.image, "field 'imageView'", ImageView.class);
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
