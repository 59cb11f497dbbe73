/*
 * Request body of message ids, starting as an empty list for callers to fill.
 */
package com.fenritro.emqapp2.data.api.out;

import java.util.ArrayList;

public class UpdateNotificationRequest {
    public ArrayList<String> message_ids= new ArrayList<>();
}
