// Stand-in for the Zendesk Support SDK ticket comment (not served here): only the members this app
// calls.
package zendesk.support;

import java.util.Date;
import java.util.List;

public class Comment {
    private final String body;
    private final Date createdAt;
    private final List<String> attachmentNames;

    Comment(String body, Date createdAt, List<String> attachmentNames) {
        this.body = body;
        this.createdAt = createdAt;
        this.attachmentNames = attachmentNames;
    }

    public String getBody() {
        return body;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public List<String> getAttachmentNames() {
        return attachmentNames;
    }
}
