package com.fenritro.emqapp2.arch.room

import android.os.Handler
import android.os.HandlerThread
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.common.utils.TermsDao
import app.common.utils.TermsEntity
import app.common.utils.TermsMigration
import com.fenritro.emqapp2.EmqApplication

@Database(entities = [TermsEntity::class], version = 2, exportSchema = false)
abstract class EmqDatabase : RoomDatabase() {

    var handlerThread = HandlerThread("db_thread")
    var handler: Handler

    /**
     * The thread must be started before its looper exists for the Handler.
     */
    init {
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    abstract fun dao(): TermsDao

    companion object {

        /**
         * Built once, on the first getInstance() call; later calls reuse it.
         */
        @get:JvmName("lazyInstance") private val instance by lazy(Provider)

        @JvmStatic
        fun getInstance(): EmqDatabase = instance
    }
}

private object Provider : () -> EmqDatabase {

    override fun invoke(): EmqDatabase {
        val migration = TermsMigration(1,2)
        // Throws if the application instance is null when first accessed. In test mode the API's
        // new-thread work runs on the calling thread, the main one, so the database allows it there.
        val builder = Room.databaseBuilder(EmqApplication.getInstance()!!.applicationContext, EmqDatabase::class.java, "emq-db").addMigrations(migration)
        if (EmqApplication.getInstance()!!.isInTest) builder.allowMainThreadQueries()
        return builder.build()
    }
}
