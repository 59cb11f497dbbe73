/*
 * Holds one row of the transaction widget list: viewType 0 is a date header showing headerDate,
 * any other value is a transfer row.
 */
package app.corridor.rate;

import com.fenritro.emqapp2.data.api.in.Transfer;

public class TransactionListItem {
  public String headerDate;
  public Transfer transfer;
  public int viewType;

  public TransactionListItem(int viewType, String headerDate, Transfer transfer) {
    this.viewType = viewType;
    this.headerDate = headerDate;
    this.transfer = transfer;
  }
}
