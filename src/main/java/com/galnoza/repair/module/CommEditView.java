/*
 * Single-field text editor started for a result. The intent's "data" bundle supplies a type, a
 * title string resource id and the starting text; the type picks which of two EditTexts is shown
 * and later read. Save refuses empty input, otherwise returns the text under the "value" extra and
 * finishes, while back finishes without setting a result.
 */
package com.galnoza.repair.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;

/**
 * 公共编辑页面
 */
public class CommEditView extends SwipeBackActivity {

    private static int SMALL = 0;
    private static int BIG = 1;

    /**
     * Static, so every instance shares it; each onCreate overwrites it from the bundle, and any
     * type other than 0 selects the large field.
     */
    private static int TYPE = CommEditView.SMALL;
    private static int MAXLENGTH = 20;

    private static String value = "";

    private Bundle bundle;

    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;

    @Bind(R.id.btnBack)
    TextView btnBack;

    @Bind(R.id.btnRight)
    TextView btnSure;

    @Bind(R.id.valueForSmall)
    EditText valueSmall;

    @Bind(R.id.valueForBig)
    EditText valueBig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_for_text);

        ButterKnife.bind(this);

        // Precondition: the launching intent must carry a "data" bundle extra, since bundle is
        // read at once and is also used by init and the save handler.
        bundle = getIntent().getBundleExtra("data");
        TYPE = bundle.getInt("type");

        init();
    }


    void init() {
        textHeadTitle.setText(bundle.getInt("title"));
        btnSure.setText("保存");
        btnSure.setVisibility(View.VISIBLE);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TYPE == SMALL) {
                    value = valueSmall.getText().toString();
                } else {
                    value = valueBig.getText().toString();
                }

                if (value.length() == 0) {
                    ToastUtils.show(CommEditView.this, "不可为空", Toast.LENGTH_SHORT);
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("value", value);
                // The result code is the title resource id taken from the bundle rather than a
                // standard RESULT_ constant.
                setResult(bundle.getInt("title"), intent);
                finish();

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (TYPE == CommEditView.SMALL) {
            valueSmall.setText(bundle.getString("value"));
            valueSmall.setVisibility(View.VISIBLE);

        } else {
            valueBig.setText(bundle.getString("value"));
            valueBig.setVisibility(View.VISIBLE);
        }
    }

}
