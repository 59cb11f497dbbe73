package app.common.utils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stored notification state: the notification id (column id) and whether it was read (column
 * isRead).
 */
@Entity(tableName = "notification")
public class TermsEntity {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    public String customerId;

    @ColumnInfo(name = "isRead")
    public boolean accepted;

    public TermsEntity(@NonNull String customerId, boolean accepted) {
        this.customerId = customerId;
        this.accepted = accepted;
    }
}
