/*
 * Concrete binding for the account layout. The public constructor collects the layout's views into
 * a 26-slot array: viewIdMap assigns slots 5 to 25, while slot 0 is the root and slots 1 to 4 are
 * the four views that receive listeners. It then passes the array to AccountBinding. Setters and
 * executeBindings share dirtyFlags under the instance lock. Bit 0x1 stands for the avatar
 * listener, 0x2 for suspend, 0x4 for edit and 0x10 for a full refresh. setVariable, onFieldChange
 * and setViewModel have no effect.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.kyc.common.KycViewModel;

import com.fenritro.emqapp.R;

/**
 * Binds click listeners for the account header. Each setter marks a dirty bit, and executeBindings() updates
 * only the views whose bit is set.
 */
public class AccountBindingImpl extends AccountBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Maps each view id to its slot in the array that mapViews returns. Slots 0 to 4 are filled by
     * mapBindings without an entry here.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.headerLayout, 5);
        viewIdMap.put(R.id.actionBarLayout, 6);
        viewIdMap.put(R.id.appVersionTv, 7);
        viewIdMap.put(R.id.serviceSuspendLayout, 8);
        viewIdMap.put(R.id.suspendNameTv, 9);
        viewIdMap.put(R.id.suspendUsernameTv, 10);
        viewIdMap.put(R.id.mrsLayout, 11);
        viewIdMap.put(R.id.mrsDataLayout, 12);
        viewIdMap.put(R.id.mrsLevelImg, 13);
        viewIdMap.put(R.id.mrsPointTv, 14);
        viewIdMap.put(R.id.nameTv, 15);
        viewIdMap.put(R.id.usernameTv, 16);
        viewIdMap.put(R.id.mrsLevelTv, 17);
        viewIdMap.put(R.id.expireDateTv, 18);
        viewIdMap.put(R.id.mrsProgressLayout, 19);
        viewIdMap.put(R.id.progressBg, 20);
        viewIdMap.put(R.id.progressImg, 21);
        viewIdMap.put(R.id.currentLevelImg, 22);
        viewIdMap.put(R.id.nextLevelImg, 23);
        viewIdMap.put(R.id.hintTv, 24);
        viewIdMap.put(R.id.recycler_view, 25);
    }
    /**
     * The initial -1 sets every bit, but the constructor's invalidateAll() replaces it with 0x10
     * before any pass runs.
     */
    public long dirtyFlags = -1;

    public AccountBindingImpl(DataBindingComponent bindingComponent, View root
    ) {
        // Delegating to the private constructor lets the view array be built before the super
        // call, which needs it.
        this(bindingComponent, root, mapViews(bindingComponent, root));
    }

    // Collects the layout's views into an array indexed as in viewIdMap.
    private static Object[] mapViews(DataBindingComponent bindingComponent, View root) {
        // The slot count 26 is the highest index used, 25, plus one. A view mapped to a higher
        // index needs this count raised.
        return mapBindings(bindingComponent, root, 26, null, viewIdMap);
    }

    private AccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The header parameters are filled by slot. headerLayout takes slot 11 (R.id.mrsLayout),
        // and headerContainer takes slot 5 (R.id.headerLayout).
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[6]
                , (TextView) bindings[7]
                , (ImageView) bindings[1]
                , (ImageView) bindings[22]
                , (TextView) bindings[3]
                , (TextView) bindings[18]
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[24]
                , (ImageView) bindings[4]
                , (ConstraintLayout) bindings[12]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[11]
                , (ImageView) bindings[13]
                , (TextView) bindings[17]
                , (TextView) bindings[14]
                , (RelativeLayout) bindings[19]
                , (TextView) bindings[15]
                , (ImageView) bindings[23]
                , (ImageView) bindings[20]
                , (ImageView) bindings[21]
                , (RecyclerView) bindings[25]
                , (LinearLayoutCompat) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[16]
        );
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.editIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logoutIcon.setTag(null);
        // Storing the binding under R.id.dataBinding lets the data-binding library find this
        // instance again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Only 0x10 is set, so the first executeBindings() pass applies all three listeners,
        // including nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because every mask in executeBindings includes 0x10,
            // so any pending single bits are covered anyway.
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected, so only the typed setters change what gets bound.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, since the constructor passed a localFieldCount of 0, so a field
        // change never triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags together means a setter that runs after this point sets a
        // fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each listener is read once into a local, so every view in this pass gets the same values
        // even if a setter runs concurrently.
        android.view.View.OnClickListener avatarClickListener = this.avatarClickListener;
        android.view.View.OnClickListener suspendClickListener = this.suspendClickListener;
        android.view.View.OnClickListener editClickListener = this.editClickListener;
        // The mask 0x12 matches the suspend bit or a full refresh, and here the suspend listener
        // goes to logoutIcon. For example, 0x10 passes all three checks, while 0x2 passes only
        // this one.
        if ((dirtyFlags & 0x12L) != 0) {
            this.logoutIcon.setOnClickListener(suspendClickListener);
        }
        // The mask 0x14 matches the edit bit or a full refresh, and both nameText and editIcon
        // share the edit listener.
        if ((dirtyFlags & 0x14L) != 0) {
            this.nameText.setOnClickListener(editClickListener);
            this.editIcon.setOnClickListener(editClickListener);
        }
        // The mask 0x11 matches the avatar bit or a full refresh.
        if ((dirtyFlags & 0x11L) != 0) {
            this.avatarImage.setOnClickListener(avatarClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while a listener change or the initial pass has not yet been applied by executeBindings().
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAvatarClickListener(@Nullable android.view.View.OnClickListener AvatarClickListener) {
        this.avatarClickListener = AvatarClickListener;
        // The bit is set under the lock so it cannot interleave with the read-and-clear in executeBindings().
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Observers are notified before the rebind is requested. Bits set by several setters
        // before a pass accumulate and are applied together in that pass.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setSuspendClickListener(@Nullable android.view.View.OnClickListener SuspendClickListener) {
        this.suspendClickListener = SuspendClickListener;
        synchronized (this) {
            // Bit 0x2 is picked up by the 0x12 mask, which updates logoutIcon.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void setEditClickListener(@Nullable android.view.View.OnClickListener EditClickListener) {
        this.editClickListener = EditClickListener;
        synchronized (this) {
            // Bit 0x4 is picked up by the 0x14 mask, which updates nameText and editIcon.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    /**
     * The view model is neither stored nor flagged, so calling this never changes a view.
     */
    @Override
    public void setViewModel(@Nullable KycViewModel viewModel) {
    }
}
