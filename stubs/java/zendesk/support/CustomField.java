// Stand-in for the Zendesk Support SDK ticket field value (not served here): only the members this
// app calls.
package zendesk.support;

public class CustomField {
    private final Long id;
    private final Object value;

    public CustomField(Long id, Object value) {
        this.id = id;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public Object getValue() {
        return value;
    }
}
