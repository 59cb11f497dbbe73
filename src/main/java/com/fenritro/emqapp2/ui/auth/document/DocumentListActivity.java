/*
 * Shows one row per document category and collects an image for each. onCreate builds a
 * DocCategoryView per category from the intent, inserting each just before the container's last
 * two children. It gives each row a click listener chosen by how many documents that category
 * offers. startDocumentUpload launches DocumentUploadActivity under request code 8022, and
 * onActivityResult matches the returned category key against the rows to attach the image URI.
 */
package com.fenritro.emqapp2.ui.auth.document;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.kyc.docupload.view.CategoryFilterClickListener;
import app.kyc.docupload.view.DocCategoryView;
import app.kyc.docupload.view.DocumentReadyCheck;
import app.kyc.docupload.view.DocumentSelectClickListener;
import app.kyc.docupload.view.FinishClickListener;
import app.kyc.docupload.view.OkResultClickListener;
import app.kyc.docupload.view.ReturnRequestClickListener;
import app.sendmoney.base.SessionAwareActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;

import java.util.ArrayList;
import timber.log.Timber;

public class DocumentListActivity extends SessionAwareActivity {
    @BindView(R.id.document_list_back_btn)
    public ImageView backBtn;
    @BindView(R.id.document_list_doc_list)
    public LinearLayout categoryViewContainer;
    @BindView(R.id.document_list_skip_btn)
    public TextView laterBtn;
    @BindView(R.id.document_list_send_btn)
    public LoadingProgressButton sendBtn;
    public String countryCode;

    /**
     * user_code is forwarded from this activity's own intent; the category key and detail tell the
     * upload screen what to capture.
     */
    public final void startDocumentUpload(String docCategoryKey, DocDetail docDetail) {
        Intent intent = new Intent(this,
                DocumentUploadActivity.class);
        intent.putExtra("user_code", getIntent().getStringExtra("user_code"));
        intent.putExtra("document_category_key", docCategoryKey);
        intent.putExtra("document_detail", docDetail);
        startActivityForResult(intent, 8022);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int i;
        // Other request codes go straight to the superclass call at the end. With RESULT_OK, data
        // must be non-null.
        if (requestCode == 8022) {
            Timber.Tree tree = Timber.asTree();
            tree.d("onActivityResult: REQUESTCODE_KYC_DOCUMENT_CAPTURE", new Object[0]);
            if (resultCode == RESULT_OK) {
                tree.d("onActivityResult: REQUESTCODE_KYC_DOCUMENT_CAPTURE: RESULT_OK");
                String documentCategoryKey = data.getStringExtra("document_category_key");
                String imageUriString = data.getStringExtra("image_uri");
                tree.d("imageUriString: " + imageUriString);
                int count = this.categoryViewContainer.getChildCount();
                // Stops two short of the child count because onCreate keeps two non-category
                // children at the end. With three categories added to a container that began with
                // two children, count is 5 and indices 0 to 2 are checked. Every row whose key
                // matches, ignoring case, gets the image.
                for (i = 0; i < count - 2; i++) {
                    DocCategoryView docCategoryView = (DocCategoryView) this.categoryViewContainer.getChildAt(i);
                    if (docCategoryView.getDocCategory().getKey().equalsIgnoreCase(documentCategoryKey)) {
                        docCategoryView.setDocumentImage(imageUriString);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int statusColor = getResources().getColor(android.R.color.black);
        Window window = getWindow();
        // Integer.MIN_VALUE is the bit of FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window
        // needs for setStatusBarColor to take effect.
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(statusColor);
        setContentView(R.layout.activity_document_list);
        ButterKnife.bind(this, getWindow().getDecorView());
        searchQuery = "document_list_collect";
        uiHelper.trackScreen("document_list_collect");

        // The category list extra must be present, since iterating a null list throws.
        ArrayList<DocCategory> categoryArrayList = getIntent().getParcelableArrayListExtra("document_category_list");
        countryCode = getIntent().getStringExtra("country_code");
        for (DocCategory docCategory : categoryArrayList) {
            // The country code is set on each category, and on the single detail below, before
            // listeners are built from them.
            docCategory.setCountry(countryCode);
            DocCategoryView docCategoryView = new DocCategoryView(this, docCategory);
            // With more than one checked document the row opens a filter; with exactly one it goes
            // straight to that document. At least one is required, as get(0) on an empty list
            // throws.
            if (docCategory.filterDocListByCheckOnly().size() > 1) {
                docCategoryView.setClickEvent(new CategoryFilterClickListener(this, docCategory));
            } else {
                DocDetail docDetail = docCategory.filterDocListByCheckOnly().get(0);
                docDetail.setCountry(countryCode);
                docCategoryView.setClickEvent(new DocumentSelectClickListener(this, docCategory, docDetail));
            }
            docCategoryView.setOnDocumentChangeListener(new DocumentReadyCheck(this));
            // Inserting at childCount - 2 keeps the last two existing children at the bottom,
            // which onActivityResult relies on.
            this.categoryViewContainer.addView(docCategoryView, this.categoryViewContainer.getChildCount() - 2);
        }

        // toolbar
        backBtn.setOnClickListener(new FinishClickListener(this));
        sendBtn.setOnClickListener(new OkResultClickListener(this));
        sendBtn.setBackground(R.drawable.button_dark_bg_selector);
        // The send button starts disabled; each row reports document changes to a
        // DocumentReadyCheck built on this activity.
        sendBtn.setEnabled(false);
        laterBtn.setOnClickListener(new ReturnRequestClickListener(this));
    }
}
