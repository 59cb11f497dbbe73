/*
 * Room DAO over the notification table that TermsEntity maps, keyed by the id column. Writes,
 * lookups, the unread count and the full listing all act on that one table.
 */
package app.common.utils;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * The notification read states (NotificationDaoImpl implements it).
 */
@Dao
public interface TermsDao {

    /**
     * With REPLACE, inserting an id that already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TermsEntity termsEntity);

    @Update
    void update(TermsEntity termsEntity);

    @Query("delete from notification")
    void deleteAll();

    /**
     * Room returns null here when no row has the given id.
     */
    @Query("select * from notification where id = :customerId")
    TermsEntity findById(String customerId);

    /** The number of unread notifications. */
    @Query("select count(id) from notification where isRead = 0")
    int count2();

    @Query("select * from notification")
    List<TermsEntity> getAll();
}
