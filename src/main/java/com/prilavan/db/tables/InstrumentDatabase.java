/*
 * A Room database holding instrument_table, opened once per process and reached through
 * getDatabase and then instrumentDao.
 */
package com.prilavan.db.tables;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.prilavan.db.dao.InstrumentDao;
import com.prilavan.db.entity.InstrumentDescriptorEntity;

/**
 * Room database of the instrument descriptors (instrument_table).
 */
@Database(entities = {InstrumentDescriptorEntity.class}, version = 1, exportSchema = false)
public abstract class InstrumentDatabase extends RoomDatabase {

    private static volatile InstrumentDatabase sInstance;

    public abstract InstrumentDao instrumentDao();

    /**
     * The one instance of the process, opened on first use.
     */
    public static InstrumentDatabase getDatabase(Context context) {
        // Double-checked locking on the volatile field: the first check skips the lock once the
        // database is open, and the second stops two threads that both saw null from building two
        // databases.
        if (sInstance == null) {
            synchronized (InstrumentDatabase.class) {
                if (sInstance == null) {
                    // The database is built on the application context, and the context passed to
                    // any later call is ignored.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), InstrumentDatabase.class, "instrument_database").build();
                }
            }
        }
        return sInstance;
    }
}
