/*
 * Shows the detail screen for one money transfer and rebuilds it each time a loaded transfer
 * arrives. onCreate reads the transfer id, type and parcelled transfer from the intent and
 * attaches the presenter. onResume calls refreshTransfer, which asks the presenter to load the
 * transfer. The presenter answers through showTransferDetail, which turns the transfer, payback
 * list and refund list into flags, lets one of two action updaters fill shared Ref holders, and
 * then builds the action buttons, breakdown, payin, payout, store-payment and cancel sections. A
 * single resend countdown and a brightness flag persist across rebuilds and are undone in onPause
 * and onDestroy. Resending goes through the recipient editor with startActivityForResult and
 * finishes in onActivityResult using the saved workflow id.
 */
package com.fenritro.emqapp2.ui.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.utils.AppUtils;
import app.sendmoney.base.SessionAwareActivity;
import app.recipient.RecipientFieldResolver;
import app.core.sendmoney.QuoteSummary;
import app.transaction.ClickCallbackListener;
import app.transaction.ClickCallbackListenerB;
import app.transaction.DialogDismissClickListener;
import app.transaction.FourStepFlowView;
import app.transaction.PermissionCallbackHolder;
import app.transaction.ResendCountdownTimer;
import app.transaction.ThreeStepFlowView;
import app.transaction.TransactionActionUpdater;
import app.transaction.TransactionBreakdownView;
import app.transaction.TransactionDetailCancelClickListener;
import app.transaction.TransactionDetailCancelNavListener;
import app.transaction.TransactionDetailCloseClickListener;
import app.transaction.TransactionDetailKycClickListener;
import app.transaction.TransactionDetailMenuAction;
import app.transaction.TransactionDetailPaybackClickListener;
import app.transaction.TransactionDetailPresenter;
import app.transaction.TransactionDetailReloadAction;
import app.transaction.TransactionView;
import app.transaction.TransferActionUpdater;
import app.transaction.TransferDetailView;
import app.transaction.TransferResponseListener;
import app.transaction.list.flow.TransactionStatus;
import app.transaction.payment.store.CirclekPaymentSection;
import app.transaction.payment.store.FamilyMartPaymentView;
import app.transaction.payment.store.HiLifePaymentView;
import app.transaction.payment.store.IbonPaymentView;
import app.transaction.payment.store.JetcoPaymentView;
import app.transaction.payment.store.ScsbVirtualAccountView;
import app.transaction.payment.store.SevenElevenView;
import app.ui.ratechange.OneButtonDialog;
import app.util.AppHelper;
import app.util.SharePrefsUtil;
import app.util.CorridorAnnouncement;
import app.util.OpenFaqAction;
import app.util.TransferStates;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.Announcement;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.Payback;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.in.RefundDetail;
import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.data.api.in.TransferRecipient;
import com.fenritro.emqapp2.data.api.in.Version;
import com.fenritro.emqapp2.data.api.out.ResendRequest;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method;
import com.fenritro.emqapp2.ui.tabview.TabViewActivity;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Ref;
import timber.log.Timber;

public class TransactionDetailActivity extends SessionAwareActivity implements TransactionView {

	public static final int DEFAULT_INT = 0;

	/**
	 * Passed to startActivityForResult in showPaybackDetail. onActivityResult resends only when
	 * this request code arrives together with result code 6.
	 */
	private static final int RESEND_REQUEST_CODE = 8028;
	/**
	 * Set once a store payment view reports it is not ready and the screen has been forced to full
	 * brightness. While it is true, onResume applies full brightness again and onPause hands
	 * brightness back to the system.
	 */
	public boolean brightnessOverridden;
	/**
	 * The one resend countdown kept between rebuilds. showTransferDetail cancels the previous
	 * timer before storing the new one, or null, and onDestroy cancels whatever is stored here.
	 */
	public CountDownTimer countDownTimer;

	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.toolbar_navi_img)
	public ImageView toolbarNaviImg;
	@BindView(R.id.toolbar_title_tv)
	public TextView toolbarTitleTv;

	@BindView(R.id.main_layout)
	public ViewGroup mainLayout;
	@BindView(R.id.tv_error)
	public TextView mErrorText;
	@BindView(R.id.nest_scrollview)
	public ScrollView mScrollView;
	@BindView(R.id.progress_view)
	public LoadingProgressView mLoadingProgressView;
	@BindView(R.id.swipe_refresh_layout)
	public SwipeRefreshLayout mSwipeRefreshLayout;

	@BindView(R.id.root_view)
	public ViewGroup rootView;

	@BindView(R.id.transaction_detail_tv_created)
	public TextView createdTv;
	@BindView(R.id.transaction_detail_layout_flow)
	public ViewGroup flowLayout;
	@BindView(R.id.transaction_detail_layout_action)
	public ViewGroup actionLayout;
	@BindView(R.id.actionTitleTv)
	public TextView actionTitleTv;
	@BindView(R.id.actionDescTv)
	public TextView actionDescTv;
	@BindView(R.id.controlCodeTv)
	public TextView controlCodeTv;
	@BindView(R.id.actionHintTv)
	public TextView actionHintTv;
	/**
	 * These bound buttons are what showAnnouncement changes. showTransferDetail looks up buttons
	 * with the same ids again inside actionLayout, using locals of the same names.
	 */
	@BindView(R.id.actionBtn)
	public LoadingProgressButton actionBtn;
	@BindView(R.id.actionTwoBtn)
	public LoadingProgressButton action2Btn;
	@BindView(R.id.cancelBtn)
	public LoadingProgressButton cancelBtn;
	@BindView(R.id.collectBtn)
	public LoadingProgressButton collectBtn;
	@BindView(R.id.actionBottomMargin)
	public View actionBottomMargin;
	@BindView(R.id.chn_register_hint_tv)
	public TextView chnRegisterHintTv;
	@BindView(R.id.chn_register_icon)
	public ImageView chnRegisterIcon;
	@BindView(R.id.chn_register_layout)
	public ViewGroup chnRegisterLayout;

	// payment info section
	@BindView(R.id.transaction_detail_layout_payment_info)
	public ViewGroup paymentInfoContainer;

	@BindView(R.id.collect_expire_date_tv)
	public TextView collectExpireDateTv;
	@BindView(R.id.transaction_detail_cash_payin_layout)
	public ViewGroup cashPayinLayout;
	@BindView(R.id.transaction_detail_cash_payin_title_tv)
	public TextView cashPayinTitleTv;
	@BindView(R.id.transaction_detail_volunteer_avatar_img)
	public CircularImageView volunteerAvatarImg;
	@BindView(R.id.transaction_detail_volunteer_name_tv)
	public TextView volunteerNameTv;
	@BindView(R.id.transaction_detail_cash_payin_expire_date_tv)
	public TextView cashPayinExpireDateTv;
	@BindView(R.id.transaction_detail_customer_layout)
	public ViewGroup customerLayout;
	@BindView(R.id.transaction_detail_tv_customer_name)
	public TextView customerNameTv;
	@BindView(R.id.transaction_detail_customer_division_view)
	public View customerDivideView;
	@BindView(R.id.transaction_detail_customer_avatar_img)
	public CircularImageView customerAvatarImg;

	@BindView(R.id.transaction_detail_layout_recipient)
	public ViewGroup recipientLayout;
	@BindView(R.id.transaction_detail_tv_recipient_name)
	public TextView recipientNameTv;
	@BindView(R.id.tv_idn_cash_pickup_hint)
	public TextView idnCashPickupHintTv;

	@BindView(R.id.transaction_detail_layout_refund)
	public ViewGroup refundLayout;
	@BindView(R.id.transaction_detail_tv_transfer_currency)
	public TextView refundCurrencyTv;
	@BindView(R.id.transaction_detail_tv_transfer_amount)
	public TextView refundAmountTv;
	@BindView(R.id.transaction_detail_tv_refund_fee_amount)
	public TextView refundFeeAmountTv;
	@BindView(R.id.transaction_detail_tv_refund_paid_amount)
	public TextView refundPaidAmountTv;
	@BindView(R.id.transaction_detail_tv_refund_data_1)
	public TextView refundData1Tv;
	@BindView(R.id.transaction_detail_tv_refund_data_2)
	public TextView refundData2Tv;
	@BindView(R.id.transaction_detail_img_refund_status)
	public ImageView refundStatusImg;
	@BindView(R.id.transaction_detail_img_refund_status_error)
	public ImageView refundStatusErrorImg;
	@BindView(R.id.transaction_detail_refund_method_img)
	public ImageView refundMethodImg;


	/**
	 * Attached to this view in onCreate and handed null in onDestroy. Load results come back
	 * through the TransactionView callbacks, mainly showTransferDetail.
	 */
	public TransactionDetailPresenter presenter;


	/**
	 * Starts as the intent's "transfer" parcelable and is replaced by each transfer shown.
	 * onActivityResult reads its recipient ids and id to build the resend request, so a transfer
	 * must have been shown before a resend result arrives.
	 */
	public Transfer transfer;
	public String transferId;
	/**
	 * Read from "transfer_type" with a default of 0. refreshTransfer fetches from the network only
	 * when this is 0; any other value just puts the screen into the refreshable state.
	 */
	public int transferType;
	/**
	 * Nothing in this class assigns it. onRequestPermissionsResult runs its stored callback only
	 * when it is a PermissionCallbackHolder.
	 */
	public Callback callback;

	/**
	 * Becomes true when the shown transfer's type is "resend". It selects the three-step flow and
	 * the "you sent" label, and it drops the "you send" breakdown row.
	 */
	public boolean isResend = false;

	public int flowType;

	/**
	 * Workflow id of the payback being edited. showPaybackDetail stores it before opening the
	 * editor, and onActivityResult sends it with the resend request. It starts empty.
	 */
	public String workflowId = "";

	/**
	 * Binds the views against the decor view, reads the intent extras and attaches the presenter.
	 * Loading does not start here; onResume, which runs after onCreate, calls refreshTransfer.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_detail);
		ButterKnife.bind(this, getWindow().getDecorView());

		// onOptionsItemSelected passes this query to the ticket list when the customer-service
		// item is chosen.
		searchQuery = "transaction_detail";


		uiHelper.trackScreen("transaction_detail");
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		toolbarNaviImg.setOnClickListener(new TransactionDetailCloseClickListener(this));

		transferId = getIntent().getStringExtra("transfer_id");
		transferType = getIntent().getIntExtra("transfer_type", 0);
		transfer = getIntent().getParcelableExtra("transfer");

		presenter = new TransactionDetailPresenter();
		presenter.attachView(this);

		// Swipe-to-refresh stays off until setLoadingState(true) puts the screen into its
		// refreshable state. A swipe then calls refreshTransfer again.
		mSwipeRefreshLayout.setEnabled(false);
		mSwipeRefreshLayout.setOnRefreshListener(this::refreshTransfer);
	}

	/**
	 * Does something only when the screen was opened with EXTRA_FROM_CONFIRMATION_COMMIT set to
	 * true. In that case it starts the tab screen with NEW_TASK and CLEAR_TOP, which removes
	 * activities stacked above an existing tab-screen instance. onBackPressed then still lets
	 * super finish this screen.
	 */
	public final void returnToConfirmationIfNeeded() {
		Intent intent = getIntent();
		if (intent != null) {
			boolean fromConfirmation = intent.getBooleanExtra("EXTRA_FROM_CONFIRMATION_COMMIT", false);
			if (fromConfirmation) {
				Intent newIntent = new Intent(this, TabViewActivity.class);
				newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(newIntent);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.customer_service, menu);
		return true;
	}

	/**
	 * Only the customer-service item is handled here and reports the event as consumed; every
	 * other item goes to super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.customerService) {
			EmqApplication.instance.openTicketList(TransactionDetailActivity.this, searchQuery, false);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Rebuilds every section from the given transfer and lists, so it can run again on each
	 * refresh. It first clears the loading indicator and then calls setLoadingState(false), which
	 * leaves the content visible and the error text hidden. Views reused from an earlier pass are
	 * reset explicitly before they are filled.
	 */
	@Override
	public void showTransferDetail(Transfer transfer, List<Payback> paybackList, List<RefundDetail> refundList) {

		setLoading(false);
		setLoadingState(false);

		toolbarTitleTv.setText(transfer.digest_code);
		createdTv.setText(String.format(getString(R.string.transaction_detail_create_date), AppUtils.formatTimestamp(transfer.created)));

		flowType = AppUtils.getTransferFlowCode(transfer);

		// The type is compared case-insensitively, and isResend is only ever switched on here.
		if (transfer.type.equalsIgnoreCase("resend")) {
			isResend = true;
		}

		// metro partner transfers are shown as cash pickup anywhere
		if ("emq_partner_metro".equalsIgnoreCase(transfer.dest.partner)) {
			// The partner is rewritten on the passed transfer before the flow view, the method
			// lookup and the payout labels read it, so all of them treat the transfer as cash
			// pickup anywhere.
			transfer.dest.partner = "cash_pickup_anywhere";
		}



		// The old flow view is removed so a refresh does not stack a second one. The new view is
		// therefore child 0, which the cast below relies on.
		flowLayout.removeAllViews();
		if (isResend) {
			flowLayout.addView(new ThreeStepFlowView(this, transfer, flowType));
		} else {
			flowLayout.addView(new FourStepFlowView(this, transfer, flowType));

			// Payin counts as expired when info is missing, has no expiry time, or the expiry has
			// passed. For example, a non-resend transfer in simplified state "payin" with an empty
			// expiry_time gets the error markers.
			boolean payinExpired = transfer.info == null || TextUtils.isEmpty(transfer.info.expiry_time) || AppUtils.isExpired(transfer.info.expiry_time);
			if (payinExpired && transfer.simplified_state.equals("payin")) {

				// Each of the four step icons shows its error marker according to one
				// TransactionStatus test on the simplified state. applyStepResources then restyles
				// the steps from the same status.
				TransactionStatus status = new TransactionStatus(transfer.simplified_state);

				FourStepFlowView fourStepFlowView = Objects.requireNonNull((FourStepFlowView) flowLayout.getChildAt(0));
				((TransactionFlowIcon) fourStepFlowView.findCachedView(R.id.firstStep)).setErrorImageVisible(status.needsAttention());
				((TransactionFlowIcon) fourStepFlowView.findCachedView(R.id.secondStep)).setErrorImageVisible(status.isPaymentPending());
				((TransactionFlowIcon) fourStepFlowView.findCachedView(R.id.thirdStep)).setErrorImageVisible(status.isDispatched());
				((TransactionFlowIcon) fourStepFlowView.findCachedView(R.id.fourthStep)).setErrorImageVisible(status.isFinished());

				fourStepFlowView.applyStepResources(status);
			}
		}

		// Both action buttons' click listeners share this object, which keeps the payback and
		// refund lists for the actions they trigger.
		TransactionDetailMenuAction transactionDetailMenuAction = new TransactionDetailMenuAction(this, paybackList, refundList);

		TextView controlCodeView = actionLayout.findViewById(R.id.controlCodeTv);
		TextView titleView = actionLayout.findViewById(R.id.actionTitleTv);
		TextView descView = actionLayout.findViewById(R.id.actionDescTv);
		TextView hintView = actionLayout.findViewById(R.id.actionHintTv);
		LoadingProgressButton actionBtn = actionLayout.findViewById(R.id.actionBtn);
		LoadingProgressButton action2Btn = actionLayout.findViewById(R.id.actionTwoBtn);
		View bottomView = actionLayout.findViewById(R.id.actionBottomMargin);

		// The action updaters write their results into these holders. An action code of -1 means
		// no button is shown, and an empty title or description is used if the updater sets none.
		Ref.ObjectRef<String> actionTitleText = new Ref.ObjectRef<>();
		actionTitleText.element = "";
		Ref.ObjectRef<String> actionDescText = new Ref.ObjectRef<>();
		actionDescText.element = "";
		Ref.IntRef actionState = new Ref.IntRef();
		actionState.element = -1;
		Ref.IntRef actionSecondState = new Ref.IntRef();
		actionSecondState.element = -1;

		boolean resendType = "resend".equalsIgnoreCase(transfer.type);
		boolean hasRefund = refundList != null && !refundList.isEmpty();
		boolean hasPayback = paybackList != null && !paybackList.isEmpty();

		// a refund counts as active while its state is "open"
		boolean hasOpenRefund = false;
		if (refundList != null) {
			for (RefundDetail refund : refundList) {
				if ("open".equalsIgnoreCase(refund.getState())) {
					hasOpenRefund = true;
				}
			}
		}
		boolean hasPendingAction = hasPayback || hasOpenRefund;

		// Only the first payback decides whether a resend countdown applies. A null or empty list
		// leaves it false.
		boolean isCountDown = false;
		if (paybackList != null) {
			List<Payback> latestPaybackList = paybackList.isEmpty() ? null : paybackList;
			if (latestPaybackList != null) {
				isCountDown = latestPaybackList.get(0).is_able_to_resend();
			}
		}
		// True only when refunds exist and none is open. For example, refunds in states "closed"
		// and "done" give true, while a single "open" refund gives false.
		boolean isClosed = refundList != null && !hasOpenRefund && !refundList.isEmpty();
		boolean userRequestRefund = "user_request".equalsIgnoreCase(transfer.reason);
		boolean isExpired = "payin_expired".equalsIgnoreCase(transfer.reason);


		// An HDB bank cash-pickup destination never counts as having a PIN. Any other transfer
		// needs info with a non-empty ref_code or code.
		boolean hasPin = !(transfer.dest != null && "cash_pickup".equals(transfer.dest.type) && "emq_bank_hdb".equals(transfer.dest.partner))
				&& transfer.info != null && (!TextUtils.isEmpty(transfer.info.ref_code) || !TextUtils.isEmpty(transfer.info.code));

		// Same expiry test as above. It is recomputed here because the earlier value exists only
		// in the non-resend branch.
		boolean payinExpired = transfer.info == null || TextUtils.isEmpty(transfer.info.expiry_time) || AppUtils.isExpired(transfer.info.expiry_time);

		boolean canRequestCancel = "requesting".equals(transfer.requested_cancel_state);

		// Reused views are hidden first. After that, only the updater or the code below shows them
		// again.
		actionBtn.setVisibility(View.GONE);
		action2Btn.setVisibility(View.GONE);
		controlCodeView.setVisibility(View.GONE);
		bottomView.setVisibility(View.GONE);


		// Cancelled or expired transfers get the non-actionable updater. All other states get
		// TransferActionUpdater, which also receives the action layout, the control-code view, the
		// PIN flag and the menu action to configure.
		if (Objects.equals(transfer.state, "cancelled") || Objects.equals(transfer.state, "expired")) {
			//Show Non-actionable status
			TransactionActionUpdater fieldUpdater = new TransactionActionUpdater(transfer.simplified_state, resendType,
					isClosed, actionTitleText, this, actionDescText,
					actionState, userRequestRefund, transfer, hasPendingAction, isExpired,
					isCountDown, actionSecondState);

			fieldUpdater.invoke();
		} else {
			TransferActionUpdater fieldUpdater = new TransferActionUpdater(transfer.simplified_state,
					actionTitleText, this, actionDescText, actionState, payinExpired, transfer, hasPendingAction, actionLayout, hasPin, controlCodeView, transactionDetailMenuAction,
					canRequestCancel, isCountDown, hasRefund, actionSecondState, hasPayback);

			fieldUpdater.invoke();
		}
		titleView.setText(actionTitleText.element);
		descView.setText(actionDescText.element);
		hintView.setVisibility(View.GONE);


		// The primary action code picks the button text: 1 customer service, 3 message friend, 4
		// send again, 5 edit and resend, 6 refund, 7 refund overpayment. The shared menu action
		// performs the chosen code when the button is clicked.
		CountDownTimer cd = null;
		if (actionState.element != -1) {
			int textId = 0;
			switch (actionState.element) {
				case 1:
					textId = R.string.contact_customer_service_placeholder;
					break;
				case 3:
					textId = R.string.transaction_btn_message_friend;
					break;
				case 4:
					textId = R.string.button_text_send_again;
					break;
				case 5:
					textId = R.string.btn_edit_and_resend;
					break;
				case 6:
					textId = R.string.refund_detail_label_refund;
					break;
				case 7:
					textId = R.string.button_text_refund_overpayment;
					break;
			}
			actionBtn.setButtonText(getString(textId));
			actionBtn.setOnClickListener(new ClickCallbackListener(transactionDetailMenuAction, actionState));
			actionBtn.setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.VISIBLE);
			// Code 5 starts a countdown only when exactly one payback exists, running
			// countdown_seconds × 1000 ms and ticking every 1000 ms. For example, 90 seconds gives
			// a 90000 ms timer. With no payback list, or one that does not hold exactly one
			// payback, cd stays null.
			if (actionState.element == 5) {
				Ref.ObjectRef<CountDownTimer> countdownTimerRef = new Ref.ObjectRef<>();
				if (paybackList != null) {
					List<Payback> payback = paybackList.size() == 1 ? paybackList : null;
					if (payback != null) {
						int secondsInMilli = 1000;
						int countdownSeconds = (int) payback.get(0).getCountdown_seconds();
						Ref.LongRef elapsedTime = new Ref.LongRef();
						elapsedTime.element = countdownSeconds * secondsInMilli;
						CountDownTimer timer = new ResendCountdownTimer(elapsedTime.element, secondsInMilli, payback, this, actionBtn);
						// The reference is filled before start(), so cd below holds the running
						// timer.
						countdownTimerRef.element = timer;
						timer.start();
					}
				}
				cd = countdownTimerRef.element;
			}
		}

		// The secondary button handles only code 6 (refund) and is styled as an outlined
		// primary-colour button, unlike the main action button.
		if (actionSecondState.element != -1) {
			int otherTextId = 0;
			switch (actionSecondState.element) {
				case 6:
					otherTextId = R.string.refund_detail_label_refund;
					break;

			}
			action2Btn.setButtonText(getString(otherTextId));
			action2Btn.setBackground(R.drawable.rect_solid_border_color_primary);
			action2Btn.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
			action2Btn.setOnClickListener(new ClickCallbackListenerB(transactionDetailMenuAction, actionSecondState));
			action2Btn.setVisibility(View.VISIBLE);
		}

		// The previous countdown is cancelled before it is replaced, so two timers never drive the
		// button together. When this pass made no timer, the field ends up null.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = cd;

		//CHN registration button layout
		if ((transfer.state.equals("review") || transfer.state.equals("payin") || transfer.state.equals("payout"))
				&& transfer.dest.country.equalsIgnoreCase(Country.CODE_CHN)) {
			chnRegisterLayout.setVisibility(View.VISIBLE);
			chnRegisterIcon.setOnClickListener(new TransactionDetailKycClickListener(this));
		} else {
			chnRegisterLayout.setVisibility(View.GONE);
		}

		//recipient name
		recipientNameTv.setText(AppUtils.getRecipientLegalName(transfer.dest.recipient_data));
		if (!transfer.dest.country.equals(Country.CODE_CHN)) {
			RecipientFieldResolver.bindHintView(idnCashPickupHintTv, transfer.dest.type, transfer.dest.country, this);
		}

		// The breakdown rows come in a fixed order: total to pay (or "you sent" for a resend),
		// fee, optional fee discount, optional promotion, "you send" (non-resend only), FX rate,
		// receiver gets. The container is cleared first, and a null method means no FAQ link.
		View breakdownItemContainer = findViewById(R.id.breakdownItemContainer);
		QuoteSummary quoteSummary = new QuoteSummary(this,
				transfer.source_amount.units, transfer.source.currency,
				transfer.dest_amount.units, transfer.dest_amount.currency,
				transfer.exchange_rate, transfer.fees);
		ArrayList<Pair<String, String>> breakdownItemList = new ArrayList<>();
		String sendLabel = getString(R.string.transaction_detail_label_total_to_pay);
		if (isResend) {
			sendLabel = getString(R.string.transaction_detail_label_you_sent);
		}


		//Breakdown section
		breakdownItemList.add(new Pair<>(sendLabel, quoteSummary.sourceAmountText(true)));
		breakdownItemList.add(new Pair<>(quoteSummary.feeSummary.feeLabel(), quoteSummary.feeSummary.feeText()));

		if (quoteSummary.feeSummary.hasDiscount()) {
			breakdownItemList.add(new Pair<>(getString(R.string.send_money_discount_fee), quoteSummary.feeSummary.discountText()));
		}
		if (!quoteSummary.discountLabel().isEmpty()) {
			breakdownItemList.add(new Pair<>(getString(R.string.transaction_detail_label_promotion), quoteSummary.discountLabel()));
		}
		if (!isResend) {
			breakdownItemList.add(new Pair<>(getString(R.string.send_money_you_send), quoteSummary.remittanceText(true)));
		}
		breakdownItemList.add(new Pair<>(getString(R.string.string_fx_rate), quoteSummary.rateText(true)));
		breakdownItemList.add(new Pair<>(getString(R.string.transaction_detail_label_receiver_gets), quoteSummary.destAmountText(true)));

		addDetailRows(breakdownItemList, (ViewGroup) breakdownItemContainer, true, null);


		//payment info
		ArrayList<Pair<String, String>> detailItemList = new ArrayList<>();
		// Starts from the label for the transfer's source; the ibon toggle below can replace it.
		String payinString = (String) AppUtils.getTransferSourceLabel(transfer.source).first;
		// with the barcode feature on, ibon payin is labelled as 7-Eleven
		Version version = SharePrefsUtil.getInstance(this).getVersion();
		boolean ibonBarcode = false;
		if (version != null && version.feature_toggle != null) {
			ibonBarcode = version.feature_toggle.getIbon_barcode();
		}
		Timber.d("enable711Barcode: " + ibonBarcode);
		if (ibonBarcode && Objects.equals(payinString, getString(R.string.payment_method_ibon))) {
			payinString = getString(R.string.payment_method_seven_eleven);
		}

		detailItemList.add(new Pair<>(getString(R.string.transaction_detail_label_payin), payinString));
		// This method is resolved from the destination country, type and partner. It is passed
		// with the payout rows so the last payout row can open its FAQ.
		Method methodT = new RecipientFieldResolver(transfer.dest.country)
				.findMethod(transfer.dest.type, transfer.dest.partner);

		View detailItemContainer = findViewById(R.id.detailItemContainer);
		// The payin row clears the shared container. The payout rows are appended to it later
		// without clearing, so payin always comes first.
		addDetailRows(detailItemList, (ViewGroup) detailItemContainer, true, null);


		//Payout section
		ArrayList<String> payoutOptions = new ArrayList<>();
		String transferType = transfer.dest.type;
		if (transferType.equals("cash_delivery") || transferType.equals("cash_pickup")) {
			payoutOptions.add((String) AppUtils.resolvePaymentMethodName(transfer.dest.type, transfer.dest.partner, transfer.dest.country).first);
		}
		String partner = AppUtils.getPaymentAgentName(transferType, transfer.dest.partner, transfer.dest.country);
		if (!TextUtils.isEmpty(partner)) {
			payoutOptions.add(partner);
		}

		if (!transferType.equals("cash_delivery") && !transferType.equals("cash_pickup")) {
			String currentBankName = "";
			if (!TextUtils.isEmpty(transfer.dest.recipient_data.bank_name)) {
				currentBankName = transfer.dest.recipient_data.bank_name;
			}
			if (!partner.equals(currentBankName) && !TextUtils.isEmpty(currentBankName)) {
				payoutOptions.add(currentBankName);
			}

			TransferRecipient recipientData = transfer.dest.recipient_data;

			String countryCode = transfer.dest.country;
			if (RecipientFieldResolver.isIndianBankAccount(countryCode, transferType)) {
				String ifscCode = recipientData.ifsc_code;
				payoutOptions.add(ifscCode);
			} else if (!TextUtils.isEmpty(recipientData.branch_name)) {
				payoutOptions.add(recipientData.branch_name);
			}
		}
		if (!TextUtils.isEmpty(transfer.dest.recipient_data.account_number)) {
			payoutOptions.add(AppHelper.maskString(transfer.dest.recipient_data.account_number));
		}

		if (!TextUtils.isEmpty(transfer.dest.recipient_data.ewallet_id)) {
			payoutOptions.add(AppHelper.maskString(transfer.dest.recipient_data.ewallet_id));
		}

		// Only the first payout value gets the "payout" title; the rest get an empty title. For
		// example, agent, bank and masked account become three rows titled "payout", "" and "".
		ArrayList<Pair<String, String>> recipientItemList = new ArrayList<>();
		for (int i = 0; i < payoutOptions.size(); i++) {
			String titleString = "";
			if (i == 0) {
				titleString = getString(R.string.transaction_detail_label_payout);
			}
			recipientItemList.add(new Pair<>(titleString, payoutOptions.get(i)));
		}

		addDetailRows(recipientItemList, (ViewGroup) detailItemContainer, false, methodT);


		//cash payin hide
		if (transfer.state.equals("payin") && transfer.info != null && !AppUtils.isExpired(transfer.info.expiry_time)) {
			if (transfer.source.type.equals("cash-payin")) {
				cashPayinLayout.setVisibility(View.VISIBLE);
				cashPayinTitleTv.setText(getString(R.string.confirmation_payin_method_string_format, AppUtils.getTransferSourceLabel(transfer.source).first));
				if (transfer.proxy != null) {
					//setup image for volunteer
					if (!TextUtils.isEmpty(transfer.proxy.avatar_thumb)) {
						String imageUrl = transfer.proxy.avatar_thumb;
						Glide.with(this)
								.load(imageUrl).into(volunteerAvatarImg);
					} else {
						volunteerAvatarImg.setImageBitmap(null);
					}
					//setup user name
					volunteerNameTv.setText(transfer.proxy.name);
					// showAnnouncement also rewrites the action section. When a maintenance notice
					// is active, the cash payin layout is hidden instead of showing the expiry
					// date.
					if (!TextUtils.isEmpty(transfer.info.expiry_time)) {
						if (!showAnnouncement(transfer)) {
							cashPayinExpireDateTv.setVisibility(View.VISIBLE);
							String expireDate = AppUtils.formatTimestamp(transfer.info.expiry_time);
							cashPayinExpireDateTv.setText(getString(R.string.expire_date_string_prefix, expireDate));
						} else {
							cashPayinLayout.setVisibility(View.GONE);
						}
					} else {
						cashPayinExpireDateTv.setVisibility(View.GONE);
					}
				} else {
					findViewById(R.id.transaction_detail_tv_volunteer_title).setVisibility(View.GONE);
					findViewById(R.id.transaction_detail_layout_volunteer_info).setVisibility(View.GONE);
				}

			} else {
				// Non-cash payin picks a store-specific view by source type. With an active
				// announcement, or an unmatched type, no view is built, and the emptied container
				// keeps its previous visibility.
				TransferDetailView paymentView = null;

				paymentInfoContainer.removeAllViews();
				if (!showAnnouncement(transfer)) {
					if (transfer.source.type.equalsIgnoreCase("jetco-hkg")) {
						paymentView = new JetcoPaymentView(this, transfer, rootView, mScrollView);
					} else if (transfer.source.type.equalsIgnoreCase("scsb-virtual-account")) {
						paymentView = new ScsbVirtualAccountView(this, transfer, rootView, mScrollView);
					} else {
						if (transfer.source.type.equalsIgnoreCase("ibon-payin")) {
							Version ibonVersion = SharePrefsUtil.getInstance(this).getVersion();
							boolean ibonBarcodeEnabled = false;
							if (ibonVersion != null && ibonVersion.feature_toggle != null) {
								ibonBarcodeEnabled = ibonVersion.feature_toggle.getIbon_barcode();
							}
							Timber.d("enable711Barcode: " + ibonBarcodeEnabled);
							paymentView = ibonBarcodeEnabled ? new SevenElevenView(this, transfer, rootView, mScrollView)
									: new IbonPaymentView(this, transfer, rootView, mScrollView);
						} else if (transfer.source.type.equalsIgnoreCase("hilife-payin")) {
							paymentView = new HiLifePaymentView(this, transfer, rootView, mScrollView);
						} else if (transfer.source.type.equalsIgnoreCase("tsb-family-mart-payin")) {
							TransactionDetailReloadAction reloadAction = new TransactionDetailReloadAction(this);
							paymentView = new FamilyMartPaymentView(this, transfer, rootView, mScrollView, reloadAction);
						} else if (transfer.source.type.equalsIgnoreCase("circlek")) {
							paymentView = new CirclekPaymentSection(this, transfer, rootView, mScrollView);
						}
						// Only the store views built in this inner branch can trigger the
						// brightness override; JETCO and SCSB views never reach this check.
						if (paymentView != null && !paymentView.isReady()) {
							// enable brightness override, set brightness to max
							setScreenBrightness(1f);
							brightnessOverridden = true;
						}
					}
				}
				// A view that reports ready switches the screen to the refreshable state, which
				// hides the scroll content and enables swipe-to-refresh.
				if (paymentView != null && paymentView.isReady()) {
					setLoadingState(true);
				}
				if (paymentView != null) {
					paymentInfoContainer.addView(paymentView);
					paymentInfoContainer.setVisibility(View.VISIBLE);
					paymentInfoContainer.requestLayout();
				}
			}
		} else {
			paymentInfoContainer.setVisibility(View.GONE);
			cashPayinLayout.setVisibility(View.GONE);
		}

		// A transfer pending review gets a cancel button that uses the cancel click listener. A
		// cancellable cash pickup gets the navigation listener and cash-pickup text. Otherwise the
		// button is hidden and its listener removed.
		if (TransferStates.isPendingReview(transfer)) {
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setBackground(R.drawable.rect_solid_border_color_error);
			cancelBtn.setTextColor(ContextCompat.getColor(this, R.color.colorError));
			cancelBtn.setOnClickListener(new TransactionDetailCancelClickListener(this, transfer));
		} else if (TransferStates.isCashPickupCancellable(transfer)) {
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setBackground(R.drawable.rect_solid_border_color_error);
			cancelBtn.setTextColor(ContextCompat.getColor(this, R.color.colorError));
			cancelBtn.setOnClickListener(new TransactionDetailCancelNavListener(this, transfer));
			cancelBtn.setButtonText(getString(R.string.dialog_cancel_transaction_title_cash_pickup));
		} else {
			cancelBtn.setVisibility(View.GONE);
			cancelBtn.setOnClickListener(null);
		}

		mainLayout.setVisibility(View.VISIBLE);
		// Stored only after rendering finishes; the resend result handler reads this copy later.
		this.transfer = transfer;
		uiHelper.trackTransferDetail(transfer);
	}

	/**
	 * Adds one breakdown row per pair and clears the container first only when asked. A row whose
	 * title equals the regular-fee string gets a struck-through value. Only the last row looks at
	 * the method: it shows a FAQ link when the method has one and hides it otherwise. An empty
	 * list adds nothing.
	 */
	public final void addDetailRows(ArrayList<Pair<String, String>> itemList, ViewGroup container, boolean clearFirst, Method label) {
		if (clearFirst)
			container.removeAllViews();
		for (int i = 0; i < itemList.size(); i++) {
			Pair<String, String> row = itemList.get(i);
			TransactionBreakdownView view = new TransactionBreakdownView(this);
			view.setBreakdown(row.first, row.second);

			if (row.first.equals(getString(R.string.send_money_regular_fee))) {
				view.strikeValue();
			}
			if (i == itemList.size() - 1) {
				if (label != null && label.containFaq()) {
					view.setFaqVisible(true);
					view.setValueClickListener(new OpenFaqAction(label, this));
				} else {
					view.setFaqVisible(false);
				}
			}
			container.addView(view);
		}
	}

	/**
	 * Reloads on every return to the screen, including the first start after onCreate. Brightness
	 * is applied again because onPause handed it back to the system.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshTransfer();

		if (brightnessOverridden) {
			setScreenBrightness(1f);
		}
	}

	/**
	 * A network load happens only for transfer type 0. Before loading, the full-screen progress
	 * view becomes the loading controller, so setLoading also toggles the content and error views.
	 */
	public final void refreshTransfer() {
		if (transferType == 0) {
			loadingController = mLoadingProgressView;
			presenter.loadTransactionDetail(transferId);
		} else {
			setLoadingState(true);
		}
	}

	/**
	 * With the full-screen progress view as controller, starting a load hides both the error text
	 * and the content, and finishing shows both. showTransferDetail then calls
	 * setLoadingState(false), which hides the error text again.
	 */
	@Override
	public void setLoading(boolean isLoading) {
		if (loadingController == actionBtn) {
			super.setLoading(isLoading);
		}
		super.setLoading(isLoading);
		if (loadingController == mLoadingProgressView) {
			if (isLoading) {
				mErrorText.setVisibility(View.GONE);
				mScrollView.setVisibility(View.GONE);
			} else {
				mErrorText.setVisibility(View.VISIBLE);
				mScrollView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * True puts the screen into the refreshable error state: swipe enabled, error text shown,
	 * content hidden. False does the reverse. Either way the refresh spinner stops.
	 */
	public final void setLoadingState(boolean isLoading) {

		mSwipeRefreshLayout.setEnabled(isLoading);
		mErrorText.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		mScrollView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
		mSwipeRefreshLayout.setRefreshing(false);

	}

	/**
	 * The message is ignored; the activity's default network error is shown.
	 */
	@Override
	public void showNetworkError(String msg) {
		showDefaultNetworkError();
	}

	/**
	 * Always shows the resend-failed dialog with no close icon, whatever the message; the OK
	 * button dismisses it.
	 */
	@Override
	public void showServerError(String msg) {

		OneButtonDialog.OneButtonDialogBuilder builder = new OneButtonDialog.OneButtonDialogBuilder(this);
		builder.iconView.setImageResource(R.drawable.vector_ic_oops_60dp);
		builder.titleView.setText(getString(R.string.dialog_resend_failed_title));
		builder.descView.setText(getString(R.string.dialog_resend_failed_desc));
		builder.iconView.setColorFilter(ContextCompat.getColor(this, R.color.colorError));
		builder.buttonTextView.setText(getString(R.string.button_text_ok));
		builder.buttonView.setOnClickListener(new DialogDismissClickListener(builder));
		builder.setCloseVisible(false);
		builder.dialog.show();
	}

	/**
	 * The given message is ignored, and a common error notice is shown instead.
	 */
	@Override
	public void showMessage(String msg) {
		HeadsUpNotificationView.create(this, getString(R.string.error_msg_common)).show();
	}

	/**
	 * Shows a dialog saying the recipient does not exist; its button dismisses it.
	 */
	@Override
	public void showPendingDialog() {
		OneButtonDialog.OneButtonDialogBuilder builder = new OneButtonDialog.OneButtonDialogBuilder(this);
		builder.iconView.setImageResource(R.drawable.vector_ic_general_alert_60dp);
		builder.iconView.setColorFilter(ContextCompat.getColor(this, R.color.under_maintenance));
		builder.titleView.setText(getString(R.string.dialog_something_wrong_title));
		builder.descView.setText(getString(R.string.dialog_recipient_not_exist_desc));
		builder.buttonTextView.setText(getString(R.string.dialog_popup_btn_got_it));
		builder.buttonView.setOnClickListener(new DialogDismissClickListener(builder));
		builder.dialog.show();
	}

	/**
	 * Marks the transaction list for update, opens a fresh detail screen for the new transfer id
	 * with type 0 so it loads from the network, and finishes this one. Tracking still reports the
	 * transfer held here.
	 */
	@Override
	public void showResendSuccess(String transferId) {
		SharePrefsUtil.getInstance(TransactionDetailActivity.this).setTransactionListUpdate(true);
		Intent intent = new Intent(this, TransactionDetailActivity.class);
		intent.putExtra("transfer_id", transferId);
		intent.putExtra("transfer_type", 0);
		startActivity(intent);
		finish();
		uiHelper.trackTransferResend(transfer);
	}

	/**
	 * Ends the loading indicator and leaves the screen in the refreshable state so the user can
	 * pull to retry.
	 */
	@Override
	public void showResendError(String msg) {
		setLoading(false);
		setLoadingState(true);
	}

	/**
	 * Saves the payback's workflow id before leaving, because onActivityResult needs it for the
	 * resend call. It then opens the recipient editor in mode 7 with the recipient data and
	 * payment-method index, expecting a result under RESEND_REQUEST_CODE.
	 */
	@Override
	public void showPaybackDetail(Payback payback, RecipientDataInV4 d, int paymentMethodIndex) {

		//backup workflowid
		workflowId = payback.getWorkflow_id();

		Intent intent = new Intent(this, AddEditRecipientActivity2.class);
		intent.putExtra("recipient_action_mode", 7);
		intent.putExtra("recipient_data", d);
		intent.putExtra("recipient_payment_method_index", paymentMethodIndex);

		startActivityForResult(intent, RESEND_REQUEST_CODE);

		Gson gson = new Gson();
		Timber.d("aaa: " + gson.toJson(d));
		Timber.d("aaa: " + gson.toJson(new RecipientDataInV4(transfer.dest)));
	}

	/**
	 * -1 tells the window to follow the user's brightness setting again, and setScreenBrightness
	 * clears keep-screen-on for any value other than 1.
	 */
	@Override
	public void onPause() {
		if (brightnessOverridden) {
			setScreenBrightness(-1f);
		}
		super.onPause();
	}

	/**
	 * Result code 6 under the resend request code triggers the resend. The request carries the
	 * shown transfer's recipient id, recipient account id and transfer id, plus the customer code
	 * and saved workflow id, and the response goes to a listener holding the presenter. Every
	 * other result goes to super.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 6 && requestCode == RESEND_REQUEST_CODE) {
			ResendRequest resendRequest = new ResendRequest(transfer.dest.recipient_id,
					transfer.dest.recipient_account_id, transfer.id);
			String customerCode = EmqApplication.instance.getCustomerCode();
			ApiManager.getInstance().resendTransfer(customerCode, workflowId, resendRequest, new TransferResponseListener(presenter));
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// the payment view that asked for the permission gets the result
		if (callback instanceof PermissionCallbackHolder) {
			((PermissionCallbackHolder) callback).getCallback().invoke();
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * Both arguments are ignored; the call only switches the screen to the refreshable state.
	 */
	@Override
	public void setActionEnabled(String text, boolean enabled) {
		setLoadingState(true);
	}


	/**
	 * The presenter gets null as its view, and the countdown, which updates the action button, is
	 * cancelled before the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		presenter.attachView(null);
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Goes to the tab screen first when the screen came from a confirmation commit, and then lets
	 * super handle the back press.
	 */
	@Override
	public void onBackPressed() {
		returnToConfirmationIfNeeded();
		super.onBackPressed();
	}

	/**
	 * Empty type of the callback field. onRequestPermissionsResult acts only on implementations
	 * that are also PermissionCallbackHolder.
	 */
	public interface Callback {

	}

	/**
	 * Looks up an announcement for the transfer's source country, type and currency and its
	 * destination country, partner, type and currency. It applies only while the current time in
	 * milliseconds lies within start_at and end_at inclusive; for example, start 1000, end 2000
	 * and now 2000 shows it. When active, it overwrites the action section with a maintenance
	 * notice and a customer-service button and returns true, so callers hide their payment
	 * content.
	 */
	public final boolean showAnnouncement(Transfer txn) {
		boolean show = false;
		Timber.d("handleAnnouncement");
		CorridorAnnouncement corridorAnnouncement = new CorridorAnnouncement(null, false);
		Announcement announcement = corridorAnnouncement.findMatchingAnnouncement(
				txn.source.country, txn.source.type, txn.source_amount.currency,
				txn.dest.country, txn.dest.partner, txn.dest.type, txn.dest_amount.currency
		);
		long now = Calendar.getInstance().getTimeInMillis();
		if (announcement != null && now >= announcement.getStart_at() && now <= announcement.getEnd_at()) {
			show = true;
			actionTitleTv.setText(getString(R.string.dialog_systme_maintenance_title));
			actionDescTv.setText(corridorAnnouncement.getLocalizedLabel(this, announcement));
			actionHintTv.setVisibility(View.GONE);
			actionBottomMargin.setVisibility(View.VISIBLE);
			actionBtn.setButtonText(getString(R.string.transaction_btn_custom_service));
			actionBtn.setOnClickListener(new TransactionDetailPaybackClickListener(this));
			actionBtn.setVisibility(View.VISIBLE);
			actionLayout.setVisibility(View.VISIBLE);
			Timber.d("handleAnnouncement return true");
		} else {
			Timber.d("handleAnnouncement return false");
		}
		return show;
	}

	/**
	 * A value of exactly 1 gives full brightness and keeps the screen on. Any other value clears
	 * keep-screen-on; a negative value such as -1 makes the window follow the user's brightness
	 * setting.
	 */
	public final void setScreenBrightness(float brightness) {
		Timber.d("set screen brightness to %s", String.valueOf(brightness));
		if (brightness == 1f) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.screenBrightness = brightness;
		getWindow().setAttributes(layout);
	}

}
