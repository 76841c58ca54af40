package com.anupcowkur.reservoir;

/**
 * Stands in for the callback of the unserved Reservoir cache library: the result of a cache read.
 */
public interface ReservoirGetCallback<T> {

    void onSuccess(T object);

    void onFailure(Exception e);
}
