/*
 * Abstract data-binding base for the account layout, built on ViewDataBinding. The constructor
 * receives every view of the layout along with the binding component, root and observed-field
 * count. It passes those last three to ViewDataBinding and stores six of the views as final
 * fields. The class also holds three click-listener fields and declares the setters that
 * AccountBindingImpl implements to store a listener and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.kyc.common.KycViewModel;

public abstract class AccountBinding extends ViewDataBinding {
    public final ImageView avatarImage;
    public final TextView nameText;
    public final ImageView editIcon;
    public final ImageView logoutIcon;
    public final ConstraintLayout headerLayout;
    public final LinearLayoutCompat suspendLayout;

    /**
     * These are written by the setters in AccountBindingImpl and read by its executeBindings().
     * They are public and non-final, so assigning one directly sets no dirty bit, and the views
     * pick up the new value only when some other change triggers a pass.
     */
    public View.OnClickListener editClickListener;
    public View.OnClickListener suspendClickListener;
    public View.OnClickListener avatarClickListener;

    /**
     * Arguments are positional and many share a type, so swapping two ImageView or TextView
     * arguments still compiles but binds the wrong view.
     */
    public AccountBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout actionBarLayout, TextView appVersionText, ImageView avatarImage, ImageView currentLevelImage, TextView nameText, TextView expireDateText, ConstraintLayout headerContainer, TextView hintText, ImageView editIcon, ConstraintLayout mrsDataLayout, ImageView logoutIcon, ConstraintLayout headerLayout, ImageView mrsLevelImage, TextView mrsLevelText, TextView mrsPointText, RelativeLayout mrsProgressLayout, TextView displayNameText, ImageView nextLevelImage, ImageView progressBackground, ImageView progressImage, RecyclerView recyclerView, LinearLayoutCompat suspendLayout, TextView suspendNameText, TextView suspendUsernameText, TextView usernameText) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.editIcon = editIcon;
        this.logoutIcon = logoutIcon;
        this.headerLayout = headerLayout;
        this.suspendLayout = suspendLayout;
    }

    /**
     * Each listener setter accepts null; on the next binding pass that null is passed to
     * setOnClickListener, which removes the view's click listener.
     */
    public abstract void setEditClickListener(@Nullable View.OnClickListener editClickListener);

    public abstract void setViewModel(@Nullable KycViewModel viewModel);

    public abstract void setSuspendClickListener(@Nullable View.OnClickListener suspendClickListener);

    public abstract void setAvatarClickListener(@Nullable View.OnClickListener avatarClickListener);
}
