/*
 * Lets the user move and scale a picked image inside a uCrop view and crops it to a frame chosen
 * by document category. onCreateView binds the views through ButterKnife. onActivityCreated then
 * reads the image URI, category key and avatar type from the arguments, styles the crop frame,
 * loads the image with a fresh output URI and wires the crop button. When uCrop reports the result
 * through cropCallback, the fragment hands the cropped URI to a confirm screen in the hosting
 * activity. That screen is the avatar one for the avatar category and the document one for every
 * other category.
 */
package com.fenritro.emqapp2.ui.camera;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.utils.AppUtils;
import app.camera.crop.CropClickListener;
import app.camera.crop.CropOverlayListener;
import app.kyc.docupload.view.ConfirmDocumentFragment;
import app.sendmoney.base.BaseFragment;
import app.util.ImageFileHelper;

import androidx.core.content.ContextCompat;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.TransformImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.auth.document.DocumentUploadActivity;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail;
import com.fenritro.emqapp2.ui.profile.avatar.AvatarUploadActivity;
import com.fenritro.emqapp2.ui.profile.avatar.ConfirmAvatarFragment;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import java.io.FileNotFoundException;
import timber.log.Timber;

public class CropImageFragment extends BaseFragment {
    @BindView(R.id.crop_image_ucrop)
    public UCropView uCropView;

    @BindView(R.id.crop_image_btn_crop)
    public View cropBtn;

    @BindView(R.id.crop_image_tv_title)
    public TextView titleTv;

    @BindView(R.id.crop_image_tv_frame_hint)
    public TextView frameHintTv;

    public Bitmap.CompressFormat compressFormat = UCropActivity.DEFAULT_COMPRESS_FORMAT;
    public int compressQuality = 90;

    public GestureCropImageView cropImageView;
    public OverlayView overlayView;
    public String categoryKey;
    public int avatarType;

    public Dialog loadingDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments carry image_uri, document_category_key and avatar_type; a missing
        // avatar_type reads as 0.
        Uri imageUri = Uri.parse(getArguments().getString("image_uri"));
        categoryKey = getArguments().getString("document_category_key");
        avatarType = getArguments().getInt("avatar_type");

        loadingDialog = AppUtils.createLoadingDialog(getActivity());
        titleTv.setText(getString(R.string.avatar_move_and_scale_hint));
        cropImageView = uCropView.getCropImageView();
        cropImageView.setTransformImageListener(transformListener);
        cropImageView.setImageToWrapCropBounds(false);
        cropImageView.setRotateEnabled(false);
        // Caps the cropped output at 1200 pixels per side.
        cropImageView.setMaxResultImageSizeX(1200);
        cropImageView.setMaxResultImageSizeY(1200);

        overlayView = uCropView.getOverlayView();
        overlayView.setShowCropGrid(false);
        overlayView.setCropFrameColor(ContextCompat.getColor(getActivity(), R.color.colorHighlight));
        overlayView.setCropFrameStrokeWidth(getActivity().getResources().getDimensionPixelSize(R.dimen.document_frame_width));
        overlayView.setDimmedColor(ContextCompat.getColor(getActivity(), R.color.black_alpha50));
        overlayView.setFrameRectListener(new CropOverlayListener(this));

        // Bankbook, proof-of-address, fund-source and other-document categories use a frame fitted
        // to the view. Selfie and avatar use a 1:1 ratio, and avatar also gets a circular dim. Any
        // other key, such as category_type_hkid, gets a 1.3 width-to-height ratio, for example
        // 1300x1000.
        switch (categoryKey) {
            case "category_type_bankbook":
                // set document frame
                overlayView.setFrameFitView(true);
                break;
            case "category_type_selfie":
                // set 1:1 ratio
                cropImageView.setTargetAspectRatio(1f);
                break;
            case "category_type_poa":
                // set document frame
                overlayView.setFrameFitView(true);
                break;
            case "category_type_fund_source":
                overlayView.setFrameFitView(true);
                break;
            case "category_type_avatar":
                // set 1:1 ratio
                cropImageView.setTargetAspectRatio(1f);
                overlayView.setCircleDimmedLayer(true);
                break;
            case "category_type_other_document":
                // set document frame
                overlayView.setFrameFitView(true);
                break;
            default:
                cropImageView.setTargetAspectRatio(1.3f);

                break;
        }

        // setImageUri takes the destination along with the source, so a new output URI is created
        // first. If that throws FileNotFoundException, no image is loaded and the error is only
        // printed.
        try {
            Uri uri = ImageFileHelper.createImageUri(getActivity());
            try {
                cropImageView.setImageUri(imageUri, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Categories not listed here set no search query.
        switch (categoryKey) {
            case "category_type_hkid":
                setSearchQuery("hkid_collect_4");
                break;
            case "category_type_avatar":
                // avatar type 0 is the user's own avatar
                if (avatarType == 0) {
                    setSearchQuery("user_avatar_upload_3");
                } else {
                    setSearchQuery("recipient_avatar_upload_3");
                }

                break;
            case "category_type_selfie":
                setSearchQuery("selfie_collect_4");
                break;
        }

        cropBtn.setOnClickListener(new CropClickListener(this));
    }

    /**
     * The loading dialog is dismissed on success and on failure alike. getActivity() is cast to
     * the activity expected for the category, so this fragment must be hosted by
     * AvatarUploadActivity for avatars and by DocumentUploadActivity otherwise, or a
     * ClassCastException follows.
     */
    public BitmapCropCallback cropCallback = new BitmapCropCallback() {
        @Override
        public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
            loadingDialog.dismiss();
            Timber.d("croppedImageUri: " + resultUri.toString());
            // An empty result URI string counts as a failed crop.
            if (TextUtils.isEmpty(resultUri.toString())) {
                showGenericError();
            } else {
                String uriString = resultUri.toString();
                if (categoryKey.equalsIgnoreCase("category_type_avatar")) {
                    AvatarUploadActivity activity = (AvatarUploadActivity) getActivity();
                    Fragment fragment = new ConfirmAvatarFragment();
                    Bundle args = new Bundle();
                    args.putString("image_uri", uriString);
                    args.putInt("avatar_type", avatarType);
                    fragment.setArguments(args);
                    activity.replaceFragment(fragment);
                } else {
                    // The document detail from this fragment's own arguments is forwarded along
                    // with the cropped URI under identity_uri, with ignore_upload set to false.
                    DocumentUploadActivity activity = (DocumentUploadActivity) getActivity();
                    DocDetail docDetail = (DocDetail) getArguments().getParcelable("document_detail");
                    Fragment fragment = new ConfirmDocumentFragment();
                    Bundle args = new Bundle();
                    args.putString("identity_uri", uriString);
                    args.putString("document_category_key", categoryKey);
                    args.putBoolean("ignore_upload", false);
                    args.putParcelable("document_detail", docDetail);
                    fragment.setArguments(args);
                    activity.replaceFragment(fragment);
                }
            }
        }

        @Override
        public void onCropFailure(Throwable t) {
            loadingDialog.dismiss();
            Timber.d("onCropFailure:");
            t.printStackTrace();
        }
    };

    /**
     * Only load events do anything. A completed load fades the crop view to full opacity over 300
     * ms, and a load failure is printed.
     */
    public TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadComplete() {
            uCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onLoadFailure(Exception e) {
            e.printStackTrace();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop_image, container, false);
        ButterKnife.bind(this, view);

        return view;
    }
}
