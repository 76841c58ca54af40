/*
 * Shows a read-only electronic contract for an extended-warranty order passed in through the
 * launching intent. onCreate loads the layout, reads the order parameter, binds the views, and
 * then fills the header, year, number and contract body from that parameter. The contract text
 * embeds order fields and a car type label from getCarTypeExpr. Of the ExtendInsureOrderView
 * callbacks, only the failure and not-logged-in ones act: both show a toast, and the not-logged-in
 * one also clears login data and opens the login screen.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.ExtendInsureOrderParam;
import com.galnoza.repair.entity.result.ResultExtendInsure;
import com.galnoza.repair.entity.result.ResultExtendInsureList;
import com.galnoza.repair.entity.result.ResultWXPay;
import com.galnoza.repair.module.account.presenter.iview.ExtendInsureOrderView;
import com.galnoza.repair.module.ui.UIHelper;

public class MyInsureOrderActivity extends SwipeBackActivity implements ExtendInsureOrderView {
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.year)
    TextView year;
    @Bind(R.id.code)
    TextView code;
    @Bind(R.id.content)
    TextView content;

    /**
     * Order data read from the intent in onCreate; every value shown on screen comes from it.
     */
    ExtendInsureOrderParam param;
    private String yearVal,codeVal;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_insure_order);
        // This must come before initView, which dereferences param, so the intent has to carry an
        // ExtendInsureOrderParam under the key "data".
        param = (ExtendInsureOrderParam) getIntent().getSerializableExtra("data");
        // Binding after setContentView lets the finder locate the views in the inflated layout,
        // and initView uses the bound fields right after.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    void initView() {
        title.setText("电子合同");
        // The numeric grType becomes the shown year text and is reused twice inside the contract
        // body.
        yearVal = String.valueOf(param.grType);
        codeVal = param.grNo;
        year.setText(yearVal);
        code.setText(codeVal);
        // The body mixes fixed clauses with order fields: the owner name, the year count, the car
        // type label, the car age in months, the premium and the maximum payout.
        content.setText("甲方：示例商贸集团\n乙方：" +
                param.carUserName + "\n" +
                "   为更好的满足卡车司机的需求，示例维保联盟推出按年份购买车辆三大件延保服务产品，司机购买三大件延保服务产品后，享受相对应的三大件服务保障。\n\n" +
                "一、符合延长保修服务的车辆条件\n" +
                "核载1T以上的商用车（工程自卸车、特种车和进口车除外）。准对不同车型限购的车辆车龄详见产品介绍。\n\n" +
                "二、延长保修服务的部件范围\n" +
                "通过平台合作修理厂购买延长保修（ " + yearVal + " ）年的车辆，在车辆保修协议约定的有效期内，车辆的核心三大件（包括发动机缸体、缸盖及发动机内部组件，变速箱壳及变速箱内部组件，桥壳及差减速器内部组件）由于零部件正常工作达到疲劳极限或者磨损导致失效（非人为因素造成的损坏）符合延长保修的范围。\n\n" +
                "三、延长保修服务产品的收费标准与车龄和不同车型挂钩，详见延保产品价目表。\n" +
                "1、您的爱车车型（ " + getCarTypeExpr(param.carType) + " )\n" +
                "2、您的爱车车龄（ " + param.grCarAge + " 个月) \n" +
                "3、延保服务产品收费金额:( " + param.grPremium + " )元 \n\n" +
                "四、延长保修服务的标准\n" +
                "通过平台合作修理厂购买车辆保险的车辆（乙方），在车辆保险合同约定的有效期内出现保修服务部件范围的故障均可在示例商贸集团（甲方）指定的商用车维修企业进行免费的维修服务，免费维修服务的范围包含配件费用、工时费用。车辆施救费用和维修耗材由乙方自己承担（如油品、汽油、等耗材）。\n\n" +
                "五、免责标准\n" +
                "1、无法确认车辆的生产日期、购车日期、行驶里程、VIN码、发动机号码等的车辆。                  \n" +
                "2、任何未经本公司准许而自行改装。\n" +
                "3、由于使用不当、人为损坏及意外事故（如车祸等）造成的直接或间接的零部件的损坏。\n" +
                "4、 因各类油品、滤芯使用不当或未按要求到联盟体系内的服务站进行定期保养维护所造成的故障。\n" +
                "5、因自然灾害等不可抗力所导致的损坏。\n" +
                "6、由于特殊用途（如竞技、征用、军事行动等）而造成的损坏。\n" +
                "7、车辆发生故障未及时到汽修联盟下属维修企业接受检修，或不听建议继续运行车辆而引起的扩大部分损失。\n" +
                "8、维修期间内所产生的间接损失均不属于保修的范围。\n\n" +
                "六、双方义务\n" +
                "1.甲方须确保修理厂的维修质量及服务水平优质。\n" +
                "2.甲方确保提供给乙方维修的零部件品牌纯正。\n" +
                "3、乙方参照厂家的保养规定按时到甲方联盟修理厂做发动机、变速箱及桥的例行保养\n\n" +
                "七、服务须知\n" +
                "1、当您的爱车（乙方）三大件（发动机、变速箱、桥）出现故障时，请拨打甲方服务热线4001234567进行报修，甲方将安排维修厂提供维修服务。在符合延长保修服务范围内的故障，甲方为其提供免费维修服务。\n" +
                "2、到平台指定的维修厂接受维修服务时需向维修厂出示《延长（ " + yearVal + " ）年保修服务协议》。\n\n" +
                "八、其他约定\n" +
                "1、乙方享受的最高赔付金额为（ " + param.grMoneySum + " ）万元。超过车辆保险合同约定的有效期，本协议自动失效。注：购买一年最高赔付金额2万元，购买两年最高赔付金额3万元。\n" +
                "2、本协议签订时，个体车主提供车主本人身份证复印件作为附件，单位车辆提供单位营业执照复印件作为附件。\n" +
                "3、在协议履行过程中出现纠纷，首先双方友好协商，如协商不成，可向甲方所在地的人民法院提起诉讼。\n" +
                "4、在项目推进工作中，如有条款变更或增加，经双方协商同意后，以纸质文件的形式作为本协议的附件，同样具有法律效应。\n" +
                "5、本协议一式二份，双方各执一份，经双方签字确认后即生效。");

    }

    void initData() {
    }


    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }


    static String getCarTypeExpr(String carType) {
        // carType must not be null, because equals is called on it. For example, "2" returns the
        // six-cylinder cargo label, and any value other than "1", "2" or "3" falls back to the
        // unknown label.
        if (carType.equals("1")) {
            return "四缸载货";
        } else if (carType.equals("2")) {
            return "六缸载货";
        } else if (carType.equals("3")) {
            return "六缸牵引";
        } else {
            return "未知";
        }
    }


    @Override
    public void onGetInsureSuccess(ResultExtendInsureList result) {

    }

    @Override
    public void onCancel(ResultComm result) {

    }

    @Override
    public void payResult(ResultWXPay result) {

    }

    @Override
    public void getInsureItem(ResultExtendInsure result) {

    }

    @Override
    public void onFailure(String msg) {
        // The message from the failed request is shown unchanged, as a short toast.
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        // Stored login data is cleared before the login screen opens, so the user signs in again
        // from scratch.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }
}
