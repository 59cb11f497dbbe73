/*
 * Wires the fragment's view fields to the inflated layout. ButterKnife.bind in onCreateView looks
 * up this class by the fragment's name plus the _ViewBinding suffix and runs its constructor. The
 * constructor finds each of the sixteen ids in the given view and assigns the cast view to the
 * matching field. A missing id or a view of the wrong type makes the lookup throw, and the "field
 * '…'" text names the field in that error.
 */
package com.fenritro.emqapp2.ui.sendmoney;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.balysv.materialripple.MaterialRippleLayout;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;
import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

public class RecipientChooseTransferMethodFragment_ViewBinding implements Unbinder {
    @Override
    public void unbind() {

    }

    /**
     * The constructor must run before any fragment code uses these fields; setupViews and the rate
     * callbacks all dereference them without null checks.
     */
    public RecipientChooseTransferMethodFragment_ViewBinding(RecipientChooseTransferMethodFragment fragment, View source) {
        fragment.mRecipientAvatar = Utils.castView(Utils.findRequiredView(source, R.id.recipient_avatar, "field 'mRecipientAvatar'"), R.id.recipient_avatar, "field 'mRecipientAvatar'", CircularImageView.class);
        fragment.mRecipientName = Utils.castView(Utils.findRequiredView(source, R.id.recipient_name, "field 'mRecipientName'"), R.id.recipient_name, "field 'mRecipientName'", TextView.class);
        fragment.mReceiveMoneyFromText = Utils.castView(Utils.findRequiredView(source, R.id.receive_money_from_text, "field 'mReceiveMoneyFromText'"), R.id.receive_money_from_text, "field 'mReceiveMoneyFromText'", TextView.class);
        fragment.mReceiveMoneyFromSubtext = Utils.castView(Utils.findRequiredView(source, R.id.receive_money_from_subtext, "field 'mReceiveMoneyFromSubtext'"), R.id.receive_money_from_subtext, "field 'mReceiveMoneyFromSubtext'", TextView.class);
        fragment.mReceiveMoneyFromSubtext2 = Utils.castView(Utils.findRequiredView(source, R.id.receive_money_from_subtext_2, "field 'mReceiveMoneyFromSubtext2'"), R.id.receive_money_from_subtext_2, "field 'mReceiveMoneyFromSubtext2'", TextView.class);
        fragment.mFlag = Utils.castView(Utils.findRequiredView(source, R.id.flag, "field 'mFlag'"), R.id.flag, "field 'mFlag'", CircularImageView.class);
        fragment.mRate = Utils.castView(Utils.findRequiredView(source, R.id.rate, "field 'mRate'"), R.id.rate, "field 'mRate'", TextView.class);
        fragment.mRateWrapper = Utils.castView(Utils.findRequiredView(source, R.id.rate_wrapper, "field 'mRateWrapper'"), R.id.rate_wrapper, "field 'mRateWrapper'", ConstraintLayout.class);
        // This view becomes the fragment's loadingController in onActivityCreated.
        fragment.mLoadingProgressView = Utils.castView(Utils.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgressView'"), R.id.loading_progress, "field 'mLoadingProgressView'", LoadingProgressView.class);

        // The pay-in picker is hidden during loading and on errors, and made INVISIBLE when no
        // corridor matches the partner.
        fragment.mPayinSpinnerLayout = Utils.castView(Utils.findRequiredView(source, R.id.method_chooser_spinner_payin, "field 'mPayinSpinnerLayout'"), R.id.method_chooser_spinner_payin, "field 'mPayinSpinnerLayout'", ListInputView.class);
        fragment.mCurrencySpinnerLayout = Utils.castView(Utils.findRequiredView(source, R.id.method_chooser_spinner_currency, "field 'mCurrencySpinnerLayout'"), R.id.method_chooser_spinner_currency, "field 'mCurrencySpinnerLayout'", ListInputView.class);
        fragment.volunteerHintTv = Utils.castView(Utils.findRequiredView(source, R.id.method_chooser_tv_hint_volunteer, "field 'volunteerHintTv'"), R.id.method_chooser_tv_hint_volunteer, "field 'volunteerHintTv'", TextView.class);

        // The fragment enables and disables this ripple wrapper itself to gate moving on.
        fragment.mNextButton = Utils.castView(Utils.findRequiredView(source, R.id.next_button, "field 'mNextButton'"), R.id.next_button, "field 'mNextButton'", MaterialRippleLayout.class);

        // Typed only as ViewGroup, since the fragment just toggles its visibility.
        fragment.mErrorFieldLayout = Utils.castView(Utils.findRequiredView(source, R.id.send_money_layout_error_field, "field 'mErrorFieldLayout'"), R.id.send_money_layout_error_field, "field 'mErrorFieldLayout'", ViewGroup.class);
        fragment.mErrorMsgText = Utils.castView(Utils.findRequiredView(source, R.id.error_retry_text_first_line, "field 'mErrorMsgText'"), R.id.error_retry_text_first_line, "field 'mErrorMsgText'", TextView.class);
        fragment.mTryAgainButton = Utils.castView(Utils.findRequiredView(source, R.id.send_money_tv_try_again, "field 'mTryAgainButton'"), R.id.send_money_tv_try_again, "field 'mTryAgainButton'", TextView.class);
    }
}
