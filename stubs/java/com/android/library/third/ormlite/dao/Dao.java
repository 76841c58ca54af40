package com.android.library.third.ormlite.dao;

/**
 * Stands in for the repackaged ORMLite's Dao of a shared Android library: the same interface as
 * com.j256.ormlite.dao.Dao, which does the work.
 */
public interface Dao<T, ID> extends com.j256.ormlite.dao.Dao<T, ID> {
}
