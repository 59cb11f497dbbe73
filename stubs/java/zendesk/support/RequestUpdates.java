// Stand-in for the Zendesk Support SDK unread-ticket summary (not served here): only the members
// this app calls.
package zendesk.support;

import java.util.Collections;
import java.util.Map;

public class RequestUpdates {
    private final Map<String, Integer> requestUpdates;

    RequestUpdates(Map<String, Integer> requestUpdates) {
        this.requestUpdates = Collections.unmodifiableMap(requestUpdates);
    }

    /** Request id -> number of comments not yet marked as read. */
    public Map<String, Integer> getRequestUpdates() {
        return requestUpdates;
    }

    public boolean hasUpdatedRequests() {
        return !requestUpdates.isEmpty();
    }

    public int totalUpdates() {
        int total = 0;
        for (Integer count : requestUpdates.values()) {
            total += count;
        }
        return total;
    }

    public boolean isRequestUnread(String requestId) {
        return requestUpdates.containsKey(requestId);
    }
}
