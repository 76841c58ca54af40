package com.galnoza.repair.core;

/**
 * Base of every screen interface: a failed request and a request refused for want of a login.
 */
public interface MvpView {

    /**
     * FactoryUpActivity also recognises a location failure by this message text.
     */
    void onFailure(String msg);

    void onNotLogin();
}
