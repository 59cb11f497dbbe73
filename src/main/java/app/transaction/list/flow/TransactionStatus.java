/*
 * Answers status questions from the status string, with meanings that depend on the inherited
 * type. For type 1002, "review" needs attention and "payin" means payment pending; any other type
 * swaps the two. "payout" and "sent" both count as dispatched.
 */
package app.transaction.list.flow;

public class TransactionStatus extends TypeBase {
	public String status;

	public TransactionStatus(String status) {
		this.status = status;
	}

	public boolean needsAttention() {
		if (type == 1002) {
			return status.equals("review");
		}
		else {
			return status.equals("payin");
		}
	}

	public boolean isFinished() {
		return status.equals("finished");
	}
	
	public boolean isPaymentPending() {
		if (type == 1002) {
			return status.equals("payin");
		}
		else {
			return status.equals("review");
		}
	}

	public boolean isDispatched() {
		return status.equals("payout")
				|| status.equals("sent");
	}
}
