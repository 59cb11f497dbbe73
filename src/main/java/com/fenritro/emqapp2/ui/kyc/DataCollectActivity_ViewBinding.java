package com.fenritro.emqapp2.ui.kyc;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;

import m.b.c;

public class DataCollectActivity_ViewBinding implements Unbinder {
  public DataCollectActivity_ViewBinding(DataCollectActivity target, View source) {
    // Sets backBtn and titleTv on target from the views with matching ids under source.
    target.backBtn = c.a(c.b(source, R.id.backBtn, "field 'backBtn'"), R.id.backBtn, "field 'backBtn'", ImageButton.class);
    target.titleTv = c.a(c.b(source, R.id.titleTv, "field 'titleTv'"), R.id.titleTv, "field 'titleTv'", TextView.class);
  }
}
