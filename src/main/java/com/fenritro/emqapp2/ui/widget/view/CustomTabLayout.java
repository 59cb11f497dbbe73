/*
 * A TabLayout that applies an asset font to the tab labels after each layout pass, walking the tab
 * strip's children.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {
    public Typeface fontTypeface;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The font is loaded once per instance; createFromAsset throws if the asset file is
        // absent.
        fontTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Regular.ttf");
    }

    @Override
    public void addTab(TabLayout.Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Casts assume the first child is the tab strip and that each tab is a ViewGroup.
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);

        // Because this runs on every layout, tabs added later also get the font.
        for(int i = 0; i < slidingTabStrip.getChildCount(); ++i) {
            ViewGroup tab = (ViewGroup) slidingTabStrip.getChildAt(i);
            for(int j=0; j < tab.getChildCount(); j++){
                View tabViewChild = tab.getChildAt(j);
                // Only AppCompatTextView children are changed; other views, such as icons, are
                // left untouched.
                if(tabViewChild instanceof AppCompatTextView){
                    ((TextView) tabViewChild).setTypeface(fontTypeface, Typeface.NORMAL);
                }
            }
        }
    }
}
