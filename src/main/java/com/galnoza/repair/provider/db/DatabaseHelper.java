package com.galnoza.repair.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.library.third.ormlite.dao.Dao;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.SQLException;

/**
 * The local database (ORMLite). One helper is shared while it is open; after releaseAll
 * gainInstance opens a new one.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static DatabaseHelper instance;

    private final Context context;

    private DatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
        this.context = context;
    }

    public static synchronized DatabaseHelper gainInstance(Context context, String databaseName, int databaseVersion) {
        Context app = context.getApplicationContext();
        if (instance == null || !instance.isOpen() || instance.context != app) {
            instance = new DatabaseHelper(app, databaseName, databaseVersion);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public void createTable(Class<?> clazz) throws SQLException {
        TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
    }

    /**
     * ORMLite's dao for the class, as the app's Dao type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <D extends com.j256.ormlite.dao.Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        final com.j256.ormlite.dao.Dao<T, ?> dao = super.getDao(clazz);
        return (D) Proxy.newProxyInstance(Dao.class.getClassLoader(), new Class[]{Dao.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                try {
                    return method.invoke(dao, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        });
    }

    public void releaseAll() {
        close();
    }
}
