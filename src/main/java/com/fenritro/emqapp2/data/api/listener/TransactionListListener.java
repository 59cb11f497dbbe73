/*
 * Transfer-list DataListener with an extra callback that toggles a badge on or off.
 */
package com.fenritro.emqapp2.data.api.listener;

import com.fenritro.emqapp2.data.api.in.Transfer;

import java.util.List;

public interface TransactionListListener extends DataListener<List<Transfer>> {
    void onBadgeUpdate(boolean show);
}
