/*
 * A Glide target for one row of the transaction widget list. When the bitmap is ready it is
 * rounded through AppUtils, using the shared TransactionWidget's context, and set on that row's
 * avatar image view.
 */
package app.corridor.rate;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import app.common.utils.AppUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenritro.emqapp.R;

public class AvatarTarget extends CustomTarget<Bitmap> {
    public final RemoteViews views;
    public final TransactionWidget state;

    public AvatarTarget(TransactionWidget state, RemoteViews views) {
        super();
        this.views = views;
        this.state = state;
    }

    @Override
    public void onResourceReady(final Bitmap bitmap, final Transition<? super Bitmap> transition) {
        views.setImageViewBitmap(R.id.listitem_transaction_img_avatar, AppUtils.toRoundedBitmapWithSource(state.context, -1, bitmap));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
