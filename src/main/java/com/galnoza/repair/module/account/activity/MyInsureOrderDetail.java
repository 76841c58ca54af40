/*
 * Shows one extended-insurance order and lets the user pay for it or cancel it. onCreate reads the
 * order from the Intent, binds the views and asks the presenter for a fresh copy by param.id.
 * getInsureItem stores the reply and initView lays out the screen according to grStatus. Pay and
 * cancel both send the order id under "eid". A pay reply launches WeChat payment, and both a
 * confirmed payment and a cancel reply fetch the order again so the screen redraws. One progress
 * dialog is shown before each request and is dismissed by the reply callbacks.
 */
package com.galnoza.repair.module.account.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.galnoza.repair.GlobalApplication;
import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.StringFormat;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.common.view.materialwidget.DialogAction;
import com.galnoza.repair.common.view.materialwidget.FancyButton;
import com.galnoza.repair.common.view.materialwidget.MaterialDialog;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.ExtendInsureOrderParam;
import com.galnoza.repair.entity.result.ResultExtendInsure;
import com.galnoza.repair.entity.result.ResultExtendInsureList;
import com.galnoza.repair.entity.result.ResultWXPay;
import com.galnoza.repair.module.account.presenter.ExtendInsureOrderPresenter;
import com.galnoza.repair.module.account.presenter.iview.ExtendInsureOrderView;
import com.galnoza.repair.module.ui.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class MyInsureOrderDetail extends SwipeBackActivity implements ExtendInsureOrderView {
    @Bind(R.id.textHeadTitle) TextView title;
    @Bind(R.id.pay) FancyButton pay;
    @Bind(R.id.content1) RelativeLayout content1;
    @Bind(R.id.content2) RelativeLayout content2;
    @Bind(R.id.content3) LinearLayout content3;
    @Bind(R.id.bottomPay) RelativeLayout bottomPay;
    @Bind(R.id.statusLayout) LinearLayout statusLayout;
    @Bind(R.id.statusIcon) ImageView statusIcon;
    @Bind(R.id.statusExpr) TextView statusExpr;
    @Bind(R.id.orderId) TextView orderId;
    @Bind(R.id.shopName) TextView shopName;
    @Bind(R.id.date) TextView date;
    @Bind(R.id.dateEnd) TextView dateEnd;
    @Bind(R.id.contact) TextView contact;
    @Bind(R.id.totalMoney) TextView totalMoney;
    @Bind(R.id.price) TextView price;
    @Bind(R.id.name) TextView name;
    @Bind(R.id.card) TextView card;
    @Bind(R.id.carNum) TextView carNum;
    @Bind(R.id.carTrip) TextView carTrip;
    @Bind(R.id.container) LinearLayout container;

    /**
     * Holds the order on screen. It starts as the Serializable extra "data" and is then replaced
     * by the server copy in getInsureItem. Every request reads its id, so it must be set before
     * initData runs.
     */
    ExtendInsureOrderParam param;
    /**
     * Created in initData and attached to this activity, which receives its replies through the
     * ExtendInsureOrderView callbacks below.
     */
    ExtendInsureOrderPresenter presenter;
    /**
     * Shared by every request: each caller sets a message and shows it, and the reply callbacks
     * dismiss it.
     */
    LoadingProgressDialog progressDialog;


    /**
     * The reply arrives in payResult, onFailure or onNotLogin, and each of these dismisses the
     * dialog shown here.
     */
    @OnClick(R.id.pay) void pay() {
        progressDialog.setMessage("提交支付...");
        progressDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("eid", param.id);
        presenter.orderPay(params);
    }

    @OnClick(R.id.cancel) void cancel() {
        // Asks for confirmation before cancelling. The dialog cannot be closed by touching outside
        // it, so the user must pick a button.
        new MaterialDialog.Builder(this)
                .content("是否取消订单 ?")
                .positiveText("确认")
                .positiveColorRes(R.color.login_bottom_line)
                .negativeColorRes(R.color.login_bottom_line)
                .negativeText("放弃")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button cancels; the negative button just closes the
                        // dialog. The reply comes to onCancel, which fetches the order again
                        // instead of dismissing the progress dialog.
                        if (which.name().equals("POSITIVE")) {
                            progressDialog.setMessage("取消中...");
                            progressDialog.show();
                            Map<String, Object> params = new HashMap<>();
                            params.put("eid", param.id);
                            presenter.orderCancel(params);
                        }
                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * The layout must be set before ButterKnife.bind, because binding looks up every view in it.
     * param must be read before initData, which requests the order by param.id. The views are not
     * filled here; initView runs only once the server reply reaches getInsureItem.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_order_detail);
        param = (ExtendInsureOrderParam) getIntent().getSerializableExtra("data");
        ButterKnife.bind(this);
        title.setText("订单详情");
        progressDialog = LoadingProgressDialog.createDialog(this);
        // Together with setCancelable(false), this stops the user from dismissing the dialog while
        // a request is pending, so only the callbacks close it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        initData();
    }

    /**
     * Sets visibility by grStatus. Status 1 shows the pay bar and hides the detail sections, dates
     * and contact. Status 2 shows the pay bar and pay button and hides the dates. Status 3 hides
     * the pay bar and shows everything else. Status 4 hides the pay bar, sections, dates and
     * contact, and status 5 hides the pay bar and status icon. Other codes change nothing here,
     * and a view that a branch does not touch keeps its previous visibility, including across
     * refreshes.
     */
    void initView() {
        if(param.grStatus == 1) {
            bottomPay.setVisibility(View.VISIBLE);
            content1.setVisibility(View.GONE);
            content2.setVisibility(View.GONE);
            content3.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
            dateEnd.setVisibility(View.GONE);
            contact.setVisibility(View.GONE);
        } else if(param.grStatus == 2) {
            bottomPay.setVisibility(View.VISIBLE);
            pay.setVisibility(View.VISIBLE);
            date.setVisibility(View.GONE);
            dateEnd.setVisibility(View.GONE);
        } else if(param.grStatus == 4) {
            bottomPay.setVisibility(View.GONE);
            content1.setVisibility(View.GONE);
            content2.setVisibility(View.GONE);
            content3.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
            dateEnd.setVisibility(View.GONE);
            contact.setVisibility(View.GONE);
        } else if(param.grStatus == 5) {
            bottomPay.setVisibility(View.GONE);
            statusIcon.setVisibility(View.GONE);
        } else if(param.grStatus == 3){
            bottomPay.setVisibility(View.GONE);
            date.setVisibility(View.VISIBLE);
            dateEnd.setVisibility(View.VISIBLE);
            content1.setVisibility(View.VISIBLE);
            content2.setVisibility(View.VISIBLE);
            content3.setVisibility(View.VISIBLE);
            contact.setVisibility(View.VISIBLE);
        }

        orderId.setText("订单号：" + param.grNo);
        // These null checks run after the status branch, so even for status 3 a missing start
        // date, end date or contact hides that line.
        if(param.grAvaliStart != null) {
            date.setText("签约时间：" + StringFormat.DateFormat_yyyyMMdd(param.grAvaliStart));
        }else{
            date.setVisibility(View.GONE);
        }
        shopName.setText("服务站名：" + param.grMaintenanceName);
        if(param.grAvaliEnd != null) {
            dateEnd.setText("保险有效期至：" + StringFormat.DateFormat_yyyyMMdd(param.grAvaliEnd));
        }else{
            dateEnd.setVisibility(View.GONE);
        }
        if(param.grContactWaiter != null) {
            contact.setText("跟进人联系方式：" + param.grContactWaiter);
        }else{
            contact.setVisibility(View.GONE);
        }
        totalMoney.setText(String.valueOf(param.grMoneySum));
        price.setText(String.valueOf(param.grPremium));
        //carUser
        name.setText("车主：" + param.carUserName);
        card.setText("身份证号：" + param.carUserCode);
        carNum.setText("车牌号：" + param.carNo);
        carTrip.setText("即使里程数：" + param.carKilometres);
        // The status area is filled before the container is shown, so the page appears complete
        // once the order data has arrived.
        setStatusLayout();
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a fresh presenter on each call; onCreate calls it once, and the result comes back
     * through getInsureItem.
     */
    void initData() {
        progressDialog.setMessage("获取中...");
        progressDialog.show();
        presenter = new ExtendInsureOrderPresenter();
        presenter.attachView(this);
        presenter.getOrderInfo(param.id);


    }


    /**
     * Maps status codes to labels: 1 awaiting inspection, 2 awaiting purchase, 3 in effect, 4
     * closed, 5 expired. Any other code, such as 0, gives the unknown label.
     */
    private String getStatusExpr(int status) {
        String expr;
        switch (status) {
            case 1:
                expr = "待验车";
                break;

            case 2:
                expr = "待购买";
                break;

            case 3:
                expr = "已生效";
                break;

            case 4:
                expr = "已关闭";
                break;

            case 5:
                expr = "已过期";
                break;

            default:
                expr = "未知";
                break;
        }

        return expr;
    }
    /**
     * The icon is set only for 1 and 2 (waiting) and for 3 (complete); for 4, 5 or an unknown code
     * the icon keeps whatever it had. The background splits differently: 1 to 3 use the normal
     * background and every other code uses the cancelled one. So status 4 shows the cancelled
     * background with the closed label.
     */
    private void setStatusLayout() {
        if(param.grStatus == 1 || param.grStatus == 2) {
            Drawable drawable = getResources().getDrawable(R.mipmap.new_waitting);
            statusIcon.setImageDrawable(drawable);
        } else if (param.grStatus == 3) {
            Drawable drawable = getResources().getDrawable(R.mipmap.new_account_compelete);
            statusIcon.setImageDrawable(drawable);
        }

        //set bg
        if(param.grStatus == 1 || param.grStatus == 2 || param.grStatus == 3) {
            Drawable bg = getResources().getDrawable(R.mipmap.new_order_status_bg);
            statusLayout.setBackground(bg);
        } else {
            Drawable bg = getResources().getDrawable(R.mipmap.new_order_cancel_bg);
            statusLayout.setBackground(bg);
        }
        statusExpr.setText(getStatusExpr(param.grStatus));
    }

    @OnClick(R.id.btnBack) void goBack() {
        finish();
    }

    @Override public void onGetInsureSuccess(ResultExtendInsureList result) {

    }

    /**
     * A successful cancel leaves the progress dialog up while it fetches the order again. The
     * dialog then closes in getInsureItem or onFailure.
     */
    @Override public void onCancel(ResultComm result) {
        presenter.getOrderInfo(param.id);
    }

    @Override public void onFailure(String msg) {
        progressDialog.dismiss();
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Clears the stored login info before opening the login screen; this activity itself is not
     * finished.
     */
    @Override public void onNotLogin() {
        progressDialog.dismiss();
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }

    /**
     * Copies the server's prepay fields into a WeChat PayReq. sendReq returning true only means
     * the request reached WeChat, not that payment succeeded, so the user is asked to confirm. A
     * positive answer fetches the order again to show its new status. A false return shows a toast
     * and does not refresh.
     */
    @Override public void payResult(ResultWXPay result) {
        progressDialog.dismiss();
        PayReq req = new PayReq();
        req.appId = result.data.appid;
        req.partnerId = result.data.partnerid;
        req.prepayId = result.data.prepayid;
        req.nonceStr = result.data.noncestr;
        req.timeStamp = result.data.timestamp;
        req.packageValue = result.data.packageExpr;
        req.sign = result.data.sign;
        req.extData = "app data";
        if (GlobalApplication.weixin.api.sendReq(req)) {
            new MaterialDialog.Builder(this)
                    .content("是否支付完成 ?")
                    .positiveText("完成")
                    .positiveColorRes(R.color.login_bottom_line)
                    .negativeColorRes(R.color.login_bottom_line)
                    .negativeText("失败")
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which.name().equals("POSITIVE")) {
                                progressDialog.setMessage("更新中...");
                                progressDialog.show();
                                presenter.getOrderInfo(param.id);
                            }
                        }
                    })
                    .canceledOnTouchOutside(false)
                    .show();
        } else {
            ToastUtils.show(this, "调用微信支付失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Replaces param with the server's copy, so later pay and cancel requests use its id, then
     * redraws the screen from it.
     */
    @Override public void getInsureItem(ResultExtendInsure result) {
        progressDialog.dismiss();
        param = result.data;
        initView();
    }

}
