// Stand-in for the Zendesk Support SDK request provider (not served here): only the members this app
// calls. Tickets are kept in memory, newest last; results arrive on the main thread.
package zendesk.support;

import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestProvider {
    private final UploadProvider uploads;
    private final Map<String, Request> requests = new LinkedHashMap<>();
    private final Map<String, Integer> readCounts = new HashMap<>();
    private int nextId = 1;

    RequestProvider(UploadProvider uploads) {
        this.uploads = uploads;
    }

    public void createRequest(CreateRequest form, ZendeskCallback<Request> callback) {
        if (form == null || form.getDescription() == null || form.getDescription().trim().isEmpty()) {
            Callbacks.error(callback, new ErrorResponseAdapter("A request needs a description"));
            return;
        }
        List<String> names = new ArrayList<>();
        if (form.getAttachments() != null) {
            for (String token : form.getAttachments()) {
                UploadProvider.Attachment attachment = uploads.take(token);
                if (attachment == null) {
                    Callbacks.error(callback, new ErrorResponseAdapter("Unknown upload token " + token));
                    return;
                }
                names.add(attachment.fileName);
            }
        }
        Request request;
        synchronized (requests) {
            String id = String.valueOf(nextId++);
            request = new Request(id, form, new Comment(form.getDescription(), new Date(), names));
            requests.put(id, request);
        }
        Callbacks.success(callback, request);
    }

    public void getAllRequests(ZendeskCallback<List<Request>> callback) {
        List<Request> all;
        synchronized (requests) {
            all = new ArrayList<>(requests.values());
        }
        Callbacks.success(callback, all);
    }

    public void getRequest(String requestId, ZendeskCallback<Request> callback) {
        Request request;
        synchronized (requests) {
            request = requests.get(requestId);
        }
        if (request == null) {
            Callbacks.error(callback, new ErrorResponseAdapter("No request " + requestId));
        } else {
            Callbacks.success(callback, request);
        }
    }

    /** Adds a reply to a ticket, as an agent's answer would. */
    public void addComment(String requestId, String body, ZendeskCallback<Comment> callback) {
        Comment comment = new Comment(body, new Date(), new ArrayList<String>());
        synchronized (requests) {
            Request request = requests.get(requestId);
            if (request == null) {
                Callbacks.error(callback, new ErrorResponseAdapter("No request " + requestId));
                return;
            }
            request.addComment(comment);
        }
        Callbacks.success(callback, comment);
    }

    /** Requests holding comments beyond the count last marked as read. */
    public void getUpdatesForDevice(ZendeskCallback<RequestUpdates> callback) {
        Map<String, Integer> unread = new LinkedHashMap<>();
        synchronized (requests) {
            for (Request request : requests.values()) {
                Integer read = readCounts.get(request.getId());
                int count = request.getCommentCount() - (read == null ? 0 : read);
                if (count > 0) {
                    unread.put(request.getId(), count);
                }
            }
        }
        Callbacks.success(callback, new RequestUpdates(unread));
    }

    public void markRequestAsRead(String requestId, int commentCount) {
        synchronized (requests) {
            readCounts.put(requestId, commentCount);
        }
    }

    public void markRequestAsUnread(String requestId) {
        synchronized (requests) {
            readCounts.remove(requestId);
        }
    }
}
