/*
 * Outbound recipient data used as a draft; it adds no members and can start empty or be built from
 * inbound recipient data.
 */
package app.recipient.addedit.callbacks;

import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.out.RecipientDataOutV4;

public class RecipientDraft extends RecipientDataOutV4 {

    public RecipientDraft() {
        super();
    }
    public RecipientDraft(RecipientDataInV4 inData) {
        super(inData);
    }
}
