/*
 * Keeps one ORMLite SQLite helper for the app. gainInstance hands out the shared helper and builds
 * a new one when there is none yet, when releaseAll closed it, or when it was made for another
 * application context. Tables are made on demand by createTable, not in onCreate.
 */
package com.galnoza.repair.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The local database (ORMLite). One helper is shared while it is open; after releaseAll
 * gainInstance opens a new one.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * The shared helper, replaced only inside the synchronized gainInstance.
     */
    private static DatabaseHelper instance;

    private final Context context;

    private DatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
        this.context = context;
    }

    /**
     * While the shared helper is open and bound to the same application context, the name and
     * version passed here are ignored, so a later call with another database name still returns
     * the first database.
     */
    public static synchronized DatabaseHelper gainInstance(Context context, String databaseName, int databaseVersion) {
        Context app = context.getApplicationContext();
        if (instance == null || !instance.isOpen() || instance.context != app) {
            instance = new DatabaseHelper(app, databaseName, databaseVersion);
        }
        return instance;
    }

    /**
     * Creates no tables, because the schema comes from createTable.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * Leaves a table that already exists untouched.
     */
    public void createTable(Class<?> clazz) throws SQLException {
        TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
    }

    /**
     * After close, isOpen is false, so the next gainInstance builds a fresh helper.
     */
    public void releaseAll() {
        close();
    }
}
