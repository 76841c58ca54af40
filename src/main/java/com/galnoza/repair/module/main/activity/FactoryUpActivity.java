/*
 * Collects a repair factory's details from five text fields, a position and picked pictures, and
 * hands them to FactoryUpPresenter. onCreate attaches the presenter and asks it for the location,
 * which comes back through onLocationSuccess or onFailure. Each picture picked through the content
 * chooser is added to presenter.files by path and shown as a thumbnail. The submit button is
 * disabled while a request runs and re-enabled by onFailure or onNotLogin. Success closes the
 * screen, and onDestroy detaches the presenter.
 */
package com.galnoza.repair.module.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.FileUtils;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.utils.UploadPhotoUtil;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.result.ResultCommInt;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.module.main.presenter.FactoryUpPresenter;
import com.galnoza.repair.module.main.presenter.iview.FactoryUpView;
import com.galnoza.repair.module.ui.UIHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Form for proposing a repair factory: its details, the user's position and pictures.
 */
public class FactoryUpActivity extends SwipeBackActivity implements FactoryUpView, View.OnClickListener {

    private static final int GETPHOTO = 11;
    /**
     * FIELDS and KEYS are parallel: the view at an index is sent under the key at the same index,
     * so both arrays must change together and in the same order.
     */
    private static final int[] FIELDS = {R.id.name, R.id.contacts, R.id.tel, R.id.address, R.id.brand};
    private static final String[] KEYS = {"name", "contacts", "tel", "address", "brand"};

    FactoryUpPresenter presenter;
    TextView position;
    View btnSure;
    Double lat;
    Double lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_up);
        ((TextView) findViewById(R.id.textHeadTitle)).setText("提交修理厂");
        position = (TextView) findViewById(R.id.position);
        btnSure = findViewById(R.id.btnSure);
        btnSure.setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.addPic).setOnClickListener(this);
        presenter = new FactoryUpPresenter(this);
        presenter.attachView(this);
        presenter.getLocation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        } else if (v.getId() == R.id.addPic) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, GETPHOTO);
        } else {
            Map<String, Object> params = new HashMap<>();
            for (int i = 0; i < FIELDS.length; i++) {
                String value = ((TextView) findViewById(FIELDS[i])).getText().toString().trim();
                // Only the first four fields are required. Brand, at index 4, may be empty and is
                // then sent as an empty string. The toast names the missing field by its hint, and
                // nothing is sent.
                if (value.length() == 0 && i < 4) {
                    ToastUtils.show(this, "请填写" + ((TextView) findViewById(FIELDS[i])).getHint(), Toast.LENGTH_SHORT);
                    return;
                }
                params.put(KEYS[i], value);
            }
            // The position is sent only after the location has arrived. onLocationSuccess sets lat
            // and lng together, so checking lat covers both.
            if (lat != null) {
                params.put("lat", lat);
                params.put("lng", lng);
            }
            // Disabled so a second tap cannot send the form again while the request runs.
            btnSure.setEnabled(false);
            presenter.up(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GETPHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap picture;
            try {
                String path = FileUtils.getFileAbsolutePath(this, data.getData());
                picture = UploadPhotoUtil.getInstance().trasformToZoomPhotoAndLessMemory(path);
                // The path is recorded only after the picture has decoded, so a failed read adds
                // nothing to the upload list and shows no thumbnail.
                presenter.files.add(path);
            } catch (Exception e) {
                ToastUtils.show(this, "图片读取失败", Toast.LENGTH_SHORT);
                return;
            }
            LinearLayout pics = (LinearLayout) findViewById(R.id.pics);
            ImageView image = new ImageView(this);
            // Thumbnails copy the add button's layout width, which gives square cells only while
            // that width is a fixed pixel size. The right margin is a tenth of the edge, for
            // example 20 px for a 200 px cell.
            int size = findViewById(R.id.addPic).getLayoutParams().width;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = size / 10;
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(picture);
            // Each thumbnail is inserted before the row's last child, which therefore stays at the
            // end as pictures are added.
            pics.addView(image, pics.getChildCount() - 1, lp);
        }
    }

    @Override
    public void onLocationSuccess(Double lat, Double lng) {
        this.lat = lat;
        this.lng = lng;
        position.setText("位置: " + lat + ", " + lng);
    }

    @Override
    public void onImageUpSuccess(ResultCommInt data) {
    }

    @Override
    public void onFactoryUpSuccess(ResultCommString data) {
        ToastUtils.show(this, "提交成功", Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void onFailure(String e) {
        btnSure.setEnabled(true);
        // A location failure also replaces the position text, so the form does not go on showing
        // no position without saying why.
        if ("定位失败".equals(e)) {
            position.setText(e);
        }
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        btnSure.setEnabled(true);
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        // The stored login data is cleared before the login screen opens.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
