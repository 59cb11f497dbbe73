/*
 * Runs the in-app camera screen that captures one document image. newInstance packs the category
 * key, document detail and ignore-upload flag into the arguments, and onActivityCreated reads them
 * back. It then inflates a frame overlay chosen by category and picks the camera, reusing a camera
 * id that saveCameraState stored in the arguments when the view is rebuilt. The camera is opened
 * in onResume and released in onPause. A gallery pick in onActivityResult, or a path passed to
 * showPreviewFragment, moves the host DocumentUploadActivity on to ConfirmDocumentFragment.
 */
package com.fenritro.emqapp2.ui.auth.document;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.utils.AppUtils;
import app.kyc.docupload.view.AutoFocusClickListener;
import app.kyc.docupload.view.BackButtonLayoutListener;
import app.kyc.docupload.view.CameraAutoFocusCallback;
import app.kyc.docupload.view.CameraPreviewCallback;
import app.kyc.docupload.view.ConfirmDocumentFragment;
import app.kyc.docupload.view.DocumentUploadClickListener;
import app.kyc.docupload.view.PickImageClickListener;
import app.kyc.docupload.view.PictureTakenCallback;
import app.kyc.docupload.view.SwitchCameraClickListener;
import app.sendmoney.base.BaseFragment;
import app.util.KeyboardWatcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.ui.camera.CameraPreview;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail;
import com.fenritro.emqapp2.ui.widget.view.MaskView;
import timber.log.Timber;

public class CameraFragment extends BaseFragment {
    public static final int CAMERA_BACK_ID = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Key in the fragment arguments for the bundle holding the camera id; the arguments outlive
     * the view, so a rebuilt view finds the same camera again.
     */
    private static final String KEY_SAVED_STATE = "KEY_SAVED_STATE";
    private static final String KEY_CAMERA_ID = "KEY_CAMERA_ID";
    @BindView(R.id.camera_textureview)
    public CameraPreview cameraPreview;
    @BindView(R.id.camera_btn_switch)
    public ImageView cameraSwitchBtn;
    @BindView(R.id.camera_btn_shutter)
    public View shutterBtn;
    @BindView(R.id.camera_btn_album)
    public View albumBtn;
    @BindView(R.id.camera_view_mask)
    public MaskView maskView;
    @BindView(R.id.camera_viewstub_frame)
    public ViewStub frameViewStub;
    @BindView(R.id.camera_tv_hint)
    public TextView hintTv;
    public View frameImageView;
    public int[] previewLocation = new int[2];
    public int[] frameLocation = new int[2];
    public KeyboardWatcher orientationListener;
    public Bundle savedState = null;
    public String docCategoryKey;
    public DocDetail docDetail;
    public int cameraId;
    public Camera camera;
    public Dialog loadingDialog;
    public String docType;
    /**
     * Set only for the ID-card categories; it drives the 90-degree rotation of the controls at the
     * end of onActivityCreated.
     */
    public boolean isIdFrame = false;
    public Camera.ShutterCallback shutterCallback = () -> {
    };
    public Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);
    public Camera.AutoFocusCallback autoFocusCallback = new CameraAutoFocusCallback(this);

    /**
     * The three keys set here are read back in onActivityCreated and showPreviewFragment;
     * ignore_upload is kept in no field and is re-read from the arguments each time it is needed.
     */
    public static CameraFragment newInstance(String documentCategoryKey, DocDetail docDetail, boolean ignoreUpload) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putString("document_category_key", documentCategoryKey);
        args.putParcelable("document_detail", docDetail);
        args.putBoolean("ignore_upload", ignoreUpload);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host must be a DocumentUploadActivity, or the cast throws. The confirm fragment gets the
     * image path under identity_uri, plus the same category, detail and ignore-upload values this
     * fragment was created with.
     */
    public final void showPreviewFragment(String imgFilePath) {
        DocumentUploadActivity activity = (DocumentUploadActivity) getActivity();
        String docCategoryKey = this.docCategoryKey;
        DocDetail docDetail = this.docDetail;
        boolean ignoreUpload = getArguments().getBoolean("ignore_upload");
        Fragment fragment = new ConfirmDocumentFragment();
        Bundle args = new Bundle();
        args.putString("identity_uri", imgFilePath);
        args.putString("document_category_key", docCategoryKey);
        args.putBoolean("ignore_upload", ignoreUpload);
        args.putParcelable("document_detail", docDetail);
        fragment.setArguments(args);
        activity.replaceFragment(fragment);
    }

    /**
     * Replaces any earlier bundle with the current camera id, so the next onActivityCreated reuses
     * this camera instead of picking a default.
     */
    public final void saveCameraState() {
        savedState = new Bundle();
        savedState.putInt(KEY_CAMERA_ID, cameraId);
        if (savedState != null) {
            getArguments().putBundle(KEY_SAVED_STATE, savedState);
        }
    }

    /**
     * If opening fails, the shutter and switch buttons are disabled so no capture or switch is
     * tried without a camera, and camera keeps its previous value.
     */
    public final void openCamera() {
        try {
            camera = cameraPreview.openCamera(cameraId);
        } catch (Exception e) {
            shutterBtn.setEnabled(false);
            cameraSwitchBtn.setEnabled(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // docDetail must be present in the arguments, since its type is read right away.
        docCategoryKey = getArguments().getString("document_category_key");
        docDetail = getArguments().getParcelable("document_detail");
        docType = docDetail.getType();
        orientationListener = new KeyboardWatcher(getActivity(), new CameraPreviewCallback(this));
        orientationListener.startListening();
        loadingDialog = AppUtils.createLoadingDialog(getActivity());

        // init
        shutterBtn.setOnClickListener(new AutoFocusClickListener(this));
        albumBtn.setVisibility(View.VISIBLE);
        albumBtn.setOnClickListener(new PickImageClickListener(this));
        String docCategoryKey = this.docCategoryKey;
        // A null category key would throw at this switch. Each branch inflates the stub once,
        // which a ViewStub allows only a single time, and then finds the frame image through the
        // activity. For example, category_type_hkid takes the ID frame and sets isIdFrame, while
        // an unlisted key such as category_type_avatar falls to the default and is split by
        // document type.
        switch (docCategoryKey) {
            case "category_type_main_national_id":
            case "category_type_sup_id":
            case "category_type_work_permit":
            case "category_type_hkid":
                // init id frame
                frameViewStub.setLayoutResource(R.layout.document_frame_id);
                frameViewStub.inflate();
                frameImageView = getActivity().findViewById(R.id.document_frame_id_img);
                isIdFrame = true;
                break;
            case "category_type_selfie":
            case "category_type_selfie_zd":
                // init selfie frame
                if (docDetail.getCountry().equalsIgnoreCase(Country.CODE_TWN)) {
                    frameViewStub.setLayoutResource(R.layout.document_frame_selfie_twn);
                    hintTv.setText(getString(R.string.document_selfie_photo_taking_notice_twn));
                } else {
                    frameViewStub.setLayoutResource(R.layout.document_frame_selfie);
                    hintTv.setText(getString(R.string.document_selfie_photo_taking_notice));
                }
                frameViewStub.inflate();
                frameImageView = getActivity().findViewById(R.id.document_frame_selfie_img);
                albumBtn.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                hintTv.setVisibility(View.VISIBLE);
                break;
            case "category_type_poa":
            case "category_type_fund_source":
            case "category_type_bankbook":
            case "category_type_other_document":
                frameViewStub.setLayoutResource(R.layout.document_frame_poa);
                frameViewStub.inflate();
                frameImageView = getActivity().findViewById(R.id.document_frame_poa_img);
                break;
            default:
                // Passports reuse the POA frame with its horizontal line shown. Any other type
                // gets the ID frame and hint, but isIdFrame stays false, so no rotation is
                // applied.
                if (docType.equals("passport")) {
                    frameViewStub.setLayoutResource(R.layout.document_frame_poa);
                    frameViewStub.inflate();
                    frameImageView = getActivity().findViewById(R.id.document_frame_poa_img);
                    // add the horizontal line in POA
                    getActivity().findViewById(R.id.document_frame_poa_img_line).setVisibility(View.VISIBLE);
                } else {
                    frameViewStub.setLayoutResource(R.layout.document_frame_id);
                    frameViewStub.inflate();
                    frameImageView = getActivity().findViewById(R.id.document_frame_id_img);
                    hintTv.setText(getString(R.string.document_id_photo_taking_notice));
                    hintTv.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Only these three categories change the search query; any other key leaves the current
        // value.
        switch (this.docCategoryKey) {
            case "category_type_selfie":
                setSearchQuery("selfie_collect_2");
                break;
            case "category_type_hkid":
                setSearchQuery("hkid_collect_2");
                break;
            case "category_type_poa":
                setSearchQuery("address_doc_collect_2");
                break;
        }
        // Registered on the whole window's layout tree, so the listener is called on every global
        // layout pass from here on.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new BackButtonLayoutListener(this));

        // check if restore from saved state or create new camera
        Bundle savedInstanceState2 = getArguments().getBundle(KEY_SAVED_STATE);
        savedState = savedInstanceState2;
        // restore from saved instances
        boolean needOpenNewCamera = true;
        // A stored bundle means this view rebuilds an earlier one, so the saved camera id wins
        // over the defaults below.
        if (savedInstanceState2 != null) {
            // restore camera
            cameraId = savedState.getInt(KEY_CAMERA_ID);
            needOpenNewCamera = false;
        }
        if (needOpenNewCamera) {
            // switch camera btn
            if (docCategoryKey.equalsIgnoreCase("category_type_selfie") || docCategoryKey.equalsIgnoreCase("category_type_selfie_zd") || docCategoryKey.equalsIgnoreCase("category_type_avatar")) {
                if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                    cameraSwitchBtn.setVisibility(View.VISIBLE);
                    cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
                } else {
                    cameraSwitchBtn.setVisibility(View.GONE);
                    cameraId = CAMERA_BACK_ID;
                }
            } else {
                cameraId = CAMERA_BACK_ID;
            }
        }

        cameraSwitchBtn.setOnClickListener(new SwitchCameraClickListener(this));

        // btn rotation
        if (isIdFrame) {
            // ID frames rotate the controls and hint by 90 degrees and hide the host's back
            // button. They also turn the switch button into a back arrow, whose new listener
            // replaces the switch listener set just above.
            albumBtn.setRotation(90);
            ((DocumentUploadActivity) getActivity()).backBtn.setVisibility(View.INVISIBLE);
            cameraSwitchBtn.setImageResource(R.drawable.vector_ic_arrow_back_white_24dp);
            cameraSwitchBtn.setOnClickListener(new DocumentUploadClickListener(this));
            cameraSwitchBtn.setRotation(90);
            hintTv.setRotation(90);
            View frameHintTvTurn = getActivity().findViewById(R.id.document_frame_id_hint);
            // screenW is half the screen width, so the hint shifts left by that half less the
            // margin. On a 1080-pixel-wide screen with margin_20 resolving to 60 pixels, the
            // translation is 60 - 540 = -480.
            int screenW = AppUtils.getScreenSize(getActivity()).x / 2;
            frameHintTvTurn.setTranslationX(getResources().getDimensionPixelSize(R.dimen.margin_20) - screenW);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Timber.Tree tree = Timber.asTree();
        tree.d("onActivityResult", new Object[0]);

        // Only a successful result for request 8050 is handled, and its intent and data must then
        // be non-null; every other result is passed over after the super call.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 8050:
                        String imageUriString = intent.getData().toString();
                        tree.d("REQUESTCODE_GALLERY: uri: " + imageUriString);
                        // The URI goes to the confirm screen only if a bitmap loads from it; an
                        // empty string or an image that cannot be loaded shows the generic error
                        // instead.
                        if (!TextUtils.isEmpty(imageUriString) && AppUtils.loadBitmapFromUri(getActivity(), intent.getData()) != null)
                            showPreviewFragment(imageUriString);
                        else
                            showGenericError();
                        break;
                }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        Timber.d("onDestroyView", new Object[0]);
        super.onDestroyView();
        // onActivityCreated starts a new watcher for each view.
        orientationListener.stopListening();
        // Runs after the watcher is stopped; a camera switch made on this view carries into the
        // next one.
        saveCameraState();
    }

    @Override
    public void onPause() {
        // The camera is held only between onResume and onPause. It is released here and reopened
        // in onResume with the current cameraId, so a switch made before pausing survives.
        super.onPause();
        cameraPreview.releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Timber.d("onSaveInstanceState", new Object[0]);

        // Writes to the arguments rather than outState; the arguments bundle is saved with the
        // fragment, so the camera id survives there.
        saveCameraState();
    }
}
