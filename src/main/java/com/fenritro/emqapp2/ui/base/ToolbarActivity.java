/*
 * Base for screens that use the activity_main layout with a toolbar. onCreate inflates that
 * layout, binds the eight toolbar views, installs the toolbar as the support action bar and
 * applies the subclass's menu listener and icon. Subclasses supply the listener and icon through
 * the two abstract methods, which run during onCreate. They can later call setToolbarTitle to
 * replace the avatar block with a plain title.
 */
package com.fenritro.emqapp2.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.sendmoney.base.SessionAwareActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class ToolbarActivity extends SessionAwareActivity {
    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.toolbar_img_menu) public ImageView mMenuBtn;
    @BindView(R.id.toolbar_img_menu_badge) public View mMenuBadgeImg;
    @BindView(R.id.toolbar_title) public TextView mToolbarTitle;
    @BindView(R.id.toolbar_avatar_container) public ViewGroup avatarLayout;
    @BindView(R.id.toolbar_img_avatar) public CircularImageView avatarImg;
    @BindView(R.id.toolbar_img_avatar_placeholder) public ImageView avatarDefaultImg;
    @BindView(R.id.toolbar_text_name) public TextView nameTv;

    /**
     * Returning null leaves the menu button without a click listener; onCreate calls this twice,
     * once to test it and once to set it.
     */
    public abstract View.OnClickListener getMenuClickListener();
    /**
     * Only values above 0 replace the icon; 0 or less keeps whatever icon the layout sets.
     */
    public abstract int getMenuIconResource();
    /**
     * Shows the title text and hides the avatar container, so after this call the title and the
     * avatar are not shown together.
     */
    public void setToolbarTitle(int titleResourceId) {
        mToolbarTitle.setVisibility(View.VISIBLE);
        String title = getResources().getString(titleResourceId);
        mToolbarTitle.setText(title);
        avatarLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this, getWindow().getDecorView());

        // The toolbar's own title is emptied before it becomes the action bar, which leaves
        // mToolbarTitle as the visible title.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        if (getMenuClickListener() != null) {
            mMenuBtn.setOnClickListener(getMenuClickListener());
        }
        if (getMenuIconResource() > 0) {
            mMenuBtn.setImageResource(getMenuIconResource());
        }
    }
}
