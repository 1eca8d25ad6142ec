/*
 * Declares the Room database over SimpleOfferEntity rows and keeps one instance per process.
 * getDatabase builds that instance lazily under a class lock and stores it in a file named
 * offer_database, and offerDao is the only access to the table.
 */
package com.prilavan.db.tables;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.prilavan.db.dao.OfferDao;
import com.prilavan.db.entity.SimpleOfferEntity;

/**
 * Room database of the offers list as last shown (offers_table).
 */
@Database(entities = {SimpleOfferEntity.class}, version = 1, exportSchema = false)
public abstract class OfferDatabase extends RoomDatabase {

    // volatile makes the double-checked locking in getDatabase publish a fully built instance to
    // threads that skip the lock.
    private static volatile OfferDatabase sInstance;

    public abstract OfferDao offerDao();

    /**
     * The one instance of the process, opened on first use.
     */
    public static OfferDatabase getDatabase(Context context) {
        // The first check avoids locking once the instance exists. The second check inside the
        // lock stops two threads that both saw null from building two databases.
        if (sInstance == null) {
            synchronized (OfferDatabase.class) {
                if (sInstance == null) {
                    // The application context is used, so the singleton never keeps an Activity or
                    // Service alive.
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), OfferDatabase.class, "offer_database").build();
                }
            }
        }
        return sInstance;
    }
}
