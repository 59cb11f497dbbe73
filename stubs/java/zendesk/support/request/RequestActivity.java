// Stand-in for the Zendesk Support SDK ticket screen (not served here): only the members this app
// calls. It lists the ticket's subject, status and comments; the app's manifest declares it.
package zendesk.support.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import zendesk.support.Comment;
import zendesk.support.Request;
import zendesk.support.Support;

/**
 * Shows a ticket as plain text lines (subject, status and each comment body), reloaded on resume
 * or through refreshIfShowing while it is the resumed screen; unlike the SDK's request screen it
 * offers no way to reply or attach files, and a failed load shows only the error reason.
 */
public class RequestActivity extends Activity {
    public static final String EXTRA_REQUEST_ID = "zendesk.support.request.REQUEST_ID";

    private static RequestActivity showing;

    private String requestId;
    private LinearLayout list;

    public static Builder builder() {
        return new Builder();
    }

    /** True when the screen is showing that request; it is then loaded again. */
    public static boolean refreshIfShowing(String requestId) {
        RequestActivity activity = showing;
        if (activity == null || requestId == null || !requestId.equals(activity.requestId)) {
            return false;
        }
        activity.load();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestId = getIntent().getStringExtra(EXTRA_REQUEST_ID);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showing = this;
        load();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (showing == this) {
            showing = null;
        }
    }

    void load() {
        if (requestId == null || Support.INSTANCE.provider() == null) {
            return;
        }
        Support.INSTANCE.provider().requestProvider().getRequest(requestId, new ZendeskCallback<Request>() {
            @Override
            public void onSuccess(Request request) {
                list.removeAllViews();
                addLine(request.getSubject());
                addLine(String.valueOf(request.getStatus()));
                for (Comment comment : request.getComments()) {
                    addLine(comment.getBody());
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                list.removeAllViews();
                addLine(error.getReason());
            }
        });
    }

    private void addLine(String text) {
        TextView line = new TextView(this);
        line.setText(text);
        list.addView(line);
    }

    public static class Builder {
        private String requestId;

        public Builder withRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Intent intent(Context context) {
            Intent intent = new Intent(context, RequestActivity.class);
            intent.putExtra(EXTRA_REQUEST_ID, requestId);
            return intent;
        }

        public void show(Context context) {
            Intent intent = intent(context);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
