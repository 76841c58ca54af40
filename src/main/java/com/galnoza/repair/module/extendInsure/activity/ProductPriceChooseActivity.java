/*
 * Lets the user pick a one- or two-year extended term from prices passed in the launching intent
 * under "data", then forwards the choice. onCreate reads that ResultExtendInsurePrice before
 * initView, which shows only the terms whose price is present and hides the form behind a tip when
 * neither is. Tapping a row checks its radio button and unchecks the other. goNext writes the
 * chosen term and the entered code back into the same object and passes it on to the factory
 * selection screen.
 */
package com.galnoza.repair.module.extendInsure.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.materialwidget.FancyButton;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.result.ResultExtendInsurePrice;
import com.galnoza.repair.module.ui.UIHelper;

public class ProductPriceChooseActivity extends SwipeBackActivity {

    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.one)
    TextView one;

    @Bind(R.id.two)
    TextView two;

    @Bind(R.id.oneVal)
    RadioButton oneVal;

    @Bind(R.id.twoVal)
    RadioButton twoVal;

    @Bind(R.id.r1)
    RelativeLayout r1;

    @Bind(R.id.r2)
    RelativeLayout r2;

    @Bind(R.id.next)
    FancyButton next;

    @Bind(R.id.tip)
    TextView tip;

    @Bind(R.id.code)
    EditText code;

    @Bind(R.id.mainLayout)
    LinearLayout mainLayout;

    ResultExtendInsurePrice param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_price);
        ButterKnife.bind(this);
        // param has to be read before initView, which dereferences param.data at once.
        param = (ResultExtendInsurePrice) getIntent().getSerializableExtra("data");
        initView();
        initData();
    }

    void initView() {
        title.setText("产品询价");
        // next starts hidden and becomes visible only in a branch below that finds a price; for
        // example, oneYear null and twoYear 300 leaves r1 hidden, shows r2 with the text "300" and
        // makes next visible.
        next.setVisibility(View.INVISIBLE);
        if (param.data.oneYear == null){
            r1.setVisibility(View.INVISIBLE);
            oneVal.setVisibility(View.INVISIBLE);
        }else {
            r1.setVisibility(View.VISIBLE);
            oneVal.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
            one.setText(String.valueOf(param.data.oneYear));
        }
        if (param.data.twoYear == null){
            r2.setVisibility(View.INVISIBLE);
            twoVal.setVisibility(View.INVISIBLE);
        }else {
            r2.setVisibility(View.VISIBLE);
            twoVal.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
            two.setText(String.valueOf(param.data.twoYear));
        }

        // Relies on the visibilities just set: when both prices are null, the whole main layout is
        // removed and the tip is shown in its place.
        if (r1.getVisibility() == View.INVISIBLE && r2.getVisibility() == View.INVISIBLE){
            tip.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
        }
    }

    void initData() {
    }

    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }

    @OnClick(R.id.r1)
    void chooseOne(){
        oneVal.setChecked(true);
        twoVal.setChecked(false);
    }

    @OnClick(R.id.r2)
    void chooseTwo(){
        twoVal.setChecked(true);
        oneVal.setChecked(false);
    }

    @OnClick(R.id.next)
    void goNext(){
        // With neither term checked, the user gets a prompt and nothing is forwarded.
        if (!oneVal.isChecked() && !twoVal.isChecked()){
            ToastUtils.show(ProductPriceChooseActivity.this, "请选择投保年份", Toast.LENGTH_SHORT);
        }else{
            // chosen is 1 or 2 for the term in years.
            if (oneVal.isChecked()){
                param.data.chosen = 1;
            }else{
                param.data.chosen = 2;
            }
            // An empty code field gives an empty string, not null.
            param.code = code.getText().toString();
            UIHelper.showChooseFactory(this, param);
        }
    }
}
