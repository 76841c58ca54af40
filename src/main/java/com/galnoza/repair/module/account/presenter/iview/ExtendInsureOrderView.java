/*
 * Callbacks a presenter invokes on an extended-insurance order screen: they deliver the order
 * list, a single order, a cancellation result and a payment result, each as a parsed response
 * object.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.result.ResultExtendInsure;
import com.galnoza.repair.entity.result.ResultExtendInsureList;
import com.galnoza.repair.entity.result.ResultWXPay;

public interface ExtendInsureOrderView extends MvpView{

    void onGetInsureSuccess(ResultExtendInsureList list);

    void getInsureItem(ResultExtendInsure param);

    void onCancel(ResultComm result);

    void payResult(ResultWXPay result);
}
