/*
 * Lists insurance orders for one status tab, loads them through an ExtendInsureOrderPresenter, and
 * starts WeChat payment for an order. newInstance stores the InsureStatusParam in the arguments,
 * and onCreate reads it back as item, whose status selects which orders are fetched.
 * onActivityCreated builds the list and dialog, then attaches the presenter. onResume,
 * pull-to-refresh and a confirmed payment each request the list again. The presenter callbacks
 * dismiss the shared progressDialog and then fill the list, show an error, open login, or build a
 * PayReq for the WeChat API.
 */
package com.galnoza.repair.module.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.galnoza.repair.GlobalApplication;
import com.galnoza.repair.R;
import com.galnoza.repair.common.adapter.BaseAdapterHelper;
import com.galnoza.repair.common.adapter.QuickAdapter;
import com.galnoza.repair.common.utils.StringFormat;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.common.view.materialwidget.DialogAction;
import com.galnoza.repair.common.view.materialwidget.MaterialDialog;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.ExtendInsureOrderParam;
import com.galnoza.repair.entity.param.InsureStatusParam;
import com.galnoza.repair.entity.result.ResultExtendInsure;
import com.galnoza.repair.entity.result.ResultExtendInsureList;
import com.galnoza.repair.entity.result.ResultWXPay;
import com.galnoza.repair.module.account.presenter.ExtendInsureOrderPresenter;
import com.galnoza.repair.module.account.presenter.iview.ExtendInsureOrderView;
import com.galnoza.repair.module.ui.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class InsureStatusFragment extends Fragment implements ExtendInsureOrderView {

    /**
     * This is the Bundle key for the serialized InsureStatusParam, not a position number; onCreate
     * reads the same key as a literal.
     */
    private static final String ARG_POSITION = "position";
    private View root;
    private InsureStatusParam item;
    private Activity context;
    private int page = 1;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    QuickAdapter<ExtendInsureOrderParam> adapter;
    private int BIXUEDANGKE = 54;
    ExtendInsureOrderParam preParam;//记录点击了item
    ExtendInsureOrderPresenter presenter;
    LoadingProgressDialog progressDialog;

    public static InsureStatusFragment newInstance(InsureStatusParam param) {
        InsureStatusFragment f = new InsureStatusFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        // Putting the param in the arguments Bundle lets it be restored with the fragment;
        // InsureStatusParam must therefore be Serializable.
        b.putSerializable(ARG_POSITION, param);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // item must be read before onResume uses item.status; without arguments, getArguments()
        // returns null and this line throws.
        item = (InsureStatusParam) getArguments().getSerializable("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_extend_insure_list, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // initView must run first because it creates the adapter and progressDialog that the
        // callbacks use; initData then attaches the presenter that onResume calls.
        initView();
        initData();
    }

    public void onResume() {
        super.onResume();
        // This reloads on every resume, for example after returning from the order detail screen;
        // the dialog shown in initView only covers the first load.
        presenter.getExtendOrderList(item.status);
    }

    void initView() {
        progressDialog = LoadingProgressDialog.createDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("获取中...");
        progressDialog.show();
        adapter = new QuickAdapter<ExtendInsureOrderParam>(context, R.layout.item_extend_order) {
            @Override
            protected void convert(BaseAdapterHelper helper, ExtendInsureOrderParam item) {
                // The date row is hidden for statuses 1, 2 and 4, and bfLayout for 1 and 4. For
                // example, status 2 shows the price row but not the validity dates, and status 3
                // shows both.
                helper
                        .setText(R.id.shopName, "服务站名：" + item.grMaintenanceName)
                        .setText(R.id.orderId, "订单号：" + item.grNo)
                        .setText(R.id.date, "保险有效期：" + StringFormat.DateFormat_yyyyMMdd(item.grAvaliStart) + " 至 " + StringFormat.DateFormat_yyyyMMdd(item.grAvaliEnd))
                        .setVisible(R.id.date, item.grStatus != 1 && item.grStatus != 2 && item.grStatus != 4)
                        .setVisible(R.id.bfLayout, item.grStatus != 1 && item.grStatus != 4)
                        .setTextColor(R.id.status, getStatusColor(item.grStatus))
                        .setText(R.id.price, "¥" + item.grPremium)
                        .setText(R.id.status, getStatusExpr(item.grStatus));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.getExtendOrderList(item.status);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before lookup, so position 1 maps to
                // adapter item 0; nothing opens if getItem returns null.
                preParam = adapter.getItem(position - 1);
                if (preParam != null)
                    UIHelper.showMyExtendOrderDetail(context, preParam);
            }
        });
        // The footer is added once here, and onGetInsureSuccess later only changes its text.
        listView.addFooterView();
    }

    void initData() {
        presenter = new ExtendInsureOrderPresenter();
        presenter.attachView(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This listener carries one order, so a click on it starts pay for that order.
     */
    class payListener implements View.OnClickListener {
        ExtendInsureOrderParam data;

        public payListener(ExtendInsureOrderParam data) {
            this.data = data;
        }

        @Override
        public void onClick(View view) {
            pay(data);
        }

    }

    /**
     * The shared progressDialog is reused with a new message, and payResult or onFailure dismisses
     * it; only the order's id is sent, under the key eid.
     */
    public void pay(ExtendInsureOrderParam param) {
        progressDialog.setMessage("提交支付...");
        progressDialog.show();

        Map<String, Object> params = new HashMap<>();
        params.put("eid", param.id);
        presenter.orderPay(params);
    }


    @Override
    public void onFailure(String e) {
        // Both the refresh spinner and the dialog are ended so that neither stays up after a
        // failed request.
        listView.onRefreshComplete();
        progressDialog.dismiss();
        ToastUtils.show(context, e, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        progressDialog.dismiss();
        ToastUtils.show(context, "您还没有登录", Toast.LENGTH_SHORT);
        // Stored login info is cleared before login opens, so the next check treats the user as
        // logged out.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(context);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Maps grStatus 1 to 5 to a label, and any other value gets the fallback label, so the
     * returned string is never null.
     */
    private String getStatusExpr(int status) {
        String s = null;
        switch (status) {
            case 1: {
                s = "待验车";
            }
            break;
            case 2: {
                s = "待购买";
            }
            break;
            case 3: {
                s = "已生效";
            }
            break;
            case 4: {
                s = "已关闭";
            }
            break;
            case 5: {
                s = "已过期";
            }
            break;
            default: {
                s = "未知";
            }
        }
        return s;
    }

    /**
     * Statuses 4, 5 and unknown values share the grey color; for example, status 2 gives red and
     * status 3 gives the login_bottom_line color.
     */
    private int getStatusColor(int status) {
        int color;
        switch (status) {
            case 1: {
                color = getResources().getColor(R.color.text_color_orange);
            }
            break;
            case 2: {
                color = getResources().getColor(R.color.red);
            }
            break;
            case 3: {
                color = getResources().getColor(R.color.login_bottom_line);
            }
            break;
            case 4: {
                color = getResources().getColor(R.color.text_color_grey);
            }
            break;
            case 5: {
                color = getResources().getColor(R.color.text_color_grey);
            }
            break;

            default: {
                color = getResources().getColor(R.color.text_color_grey);
            }
        }
        return color;
    }


    @Override
    public void onGetInsureSuccess(ResultExtendInsureList resultExtendInsureList) {
        progressDialog.dismiss();
        listView.onRefreshComplete();
        // clear followed by addAll replaces the whole list with this response, since each load
        // requests only by status.
        adapter.clear();
        adapter.addAll(resultExtendInsureList.data);
        // The footer text tells an empty result apart from a non-empty one.
        if (resultExtendInsureList.data == null || resultExtendInsureList.data.size() == 0) {
            listView.setFooterViewTextNoData();
        } else {
            listView.setFooterViewTextNoMoreData();
        }
    }

    @Override
    public void onCancel(ResultComm resultComm) {

    }

    @Override
    public void payResult(ResultWXPay resultWXPay) {
        progressDialog.dismiss();
        // Each field of the server's pay data is copied into the PayReq, with extData set to a
        // fixed string.
        final PayReq req = new PayReq();
        req.appId = resultWXPay.data.appid;
        req.partnerId = resultWXPay.data.partnerid;
        req.prepayId = resultWXPay.data.prepayid;
        req.nonceStr = resultWXPay.data.noncestr;
        req.timeStamp = resultWXPay.data.timestamp;
        req.packageValue = resultWXPay.data.packageExpr;
        req.sign = resultWXPay.data.sign;
        req.extData = "app data";
        // sendReq only reports whether the request was handed off, so the user is asked afterwards
        // whether the payment finished.
        if (GlobalApplication.weixin.api.sendReq(req)) {
            new MaterialDialog.Builder(context)
                    .content("是否支付完成 ?")
                    .positiveText("完成").positiveColorRes(R.color.login_bottom_line)
                    .negativeColorRes(R.color.login_bottom_line)
                    .negativeText("失败")
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Only the positive choice reloads the list under a new dialog
                            // message; choosing failure just closes the dialog.
                            if (which.name().equals("POSITIVE")) {
                                progressDialog.setMessage("更新中...");
                                progressDialog.show();
                                presenter.getExtendOrderList(item.status);
                            }
                        }
                    }).canceledOnTouchOutside(false)
                    .show();
        } else {
            ToastUtils.show(context, "调用微信支付失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void getInsureItem(ResultExtendInsure resultExtendInsure) {

    }
}
