// Stand-in for the Zendesk Support SDK ticket (not served here): only the members this app calls.
package zendesk.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Request {
    private final String id;
    private final String subject;
    private final String description;
    private final Long ticketFormId;
    private final List<CustomField> customFields;
    private final List<String> tags;
    private final Date createdAt;
    private RequestStatus status = RequestStatus.New;
    private Date updatedAt;
    private Date publicUpdatedAt;
    final List<Comment> comments = new ArrayList<>();

    Request(String id, CreateRequest form, Comment firstComment) {
        this.id = id;
        this.subject = form.getSubject();
        this.description = form.getDescription();
        this.ticketFormId = form.getTicketFormId();
        this.customFields = new ArrayList<>(form.getCustomFields());
        this.tags = new ArrayList<>(form.getTags());
        this.createdAt = firstComment.getCreatedAt();
        this.updatedAt = createdAt;
        this.publicUpdatedAt = createdAt;
        comments.add(firstComment);
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public Long getTicketFormId() {
        return ticketFormId;
    }

    public List<CustomField> getCustomFields() {
        return Collections.unmodifiableList(customFields);
    }

    public List<String> getTags() {
        return Collections.unmodifiableList(tags);
    }

    public RequestStatus getStatus() {
        return status;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Date getPublicUpdatedAt() {
        return publicUpdatedAt;
    }

    public Integer getCommentCount() {
        return comments.size();
    }

    public Comment getFirstComment() {
        return comments.isEmpty() ? null : comments.get(0);
    }

    public Comment getLastComment() {
        return comments.isEmpty() ? null : comments.get(comments.size() - 1);
    }

    public List<Comment> getComments() {
        return Collections.unmodifiableList(comments);
    }

    void addComment(Comment comment) {
        comments.add(comment);
        updatedAt = comment.getCreatedAt();
        publicUpdatedAt = updatedAt;
        status = RequestStatus.Open;
    }
}
