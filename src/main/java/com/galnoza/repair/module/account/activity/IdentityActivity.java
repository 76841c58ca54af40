/*
 * Collects either a real name (type 0) or a vehicle model (type 1), selected by the int extra
 * "data", together with a document photo, and submits them for identity checking. The photo comes
 * either from the camera, written to a fixed file on external storage, or from the gallery as a
 * resolved path, and imgFlag records which one. doSure validates the form, disables the button and
 * asks IdentityPresenter to upload the photo. onPostPicSuccess then submits the name or model with
 * the returned URL. Success ends the screen with a result, and every error callback restores the
 * button. broadFlag, set by parsing the broad.json asset in initData, gates the model picker.
 */
package com.galnoza.repair.module.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.esay.common.utils.StringUtils;
import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.FileUtils;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.alertviewios.AlertView;
import com.galnoza.repair.common.view.alertviewios.OnDismissListener;
import com.galnoza.repair.common.view.alertviewios.OnItemClickListener;
import com.galnoza.repair.common.view.materialwidget.FancyButton;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.entity.result.ResultIdentityCar;
import com.galnoza.repair.entity.result.ResultIdentityPerson;
import com.galnoza.repair.module.account.presenter.IdentityPresenter;
import com.galnoza.repair.module.account.presenter.iview.IdentityView;
import com.galnoza.repair.module.ui.UIHelper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IdentityActivity extends SwipeBackActivity implements OnItemClickListener, OnDismissListener, IdentityView {

    /**
     * These are request codes for startActivityForResult, matched again in onActivityResult.
     */
    private final static int TAKEPHOTO = 10;
    private final static int GETPHOTO = 11;
    private final static int CROPED = 12;

    /**
     * This value is sent as the "type" extra when the real-name editor opens.
     */
    private static int SMALL = 0;


    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.btnSure)
    FancyButton btnSure;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.typeNameLabel)
    TextView typeNameLabel;
    @Bind(R.id.typeName)
    TextView typeName;
    @Bind(R.id.pic)
    ImageView image;

    @Bind(R.id.imgTypeExpr)
    TextView imgTypeExpr;
    @Bind(R.id.tipExpr)
    TextView tipExpr;

    /**
     * 0 means the person form and 1 the vehicle form. Any other value keeps the layout's header
     * texts, makes commEvent do nothing and submits through doPostCarPic.
     */
    private int type;
    /**
     * Maps each brand name to its model names, and is filled by parseBroad.
     */
    private HashMap<String, ArrayList<String>> brandModels;
    private File pic;

    /**
     * This holds the photo URL returned by the last successful upload.
     */
    private String license_url = "";
    /**
     * This is the absolute path of a gallery pick. It is used for upload only while imgFlag is
     * false.
     */
    private String filePath = "";
    private File picCroped;


    private Boolean broadFlag = false;

    /**
     * True uploads the camera file pic, false uploads the gallery filePath. It starts true, and
     * each successful pick resets it.
     */
    private boolean imgFlag = true;

    private ArrayList<String> brands;
    IdentityPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_account_identity);
        ButterKnife.bind(this);

        // A missing extra defaults to 0, which gives the person form.
        type = getIntent().getIntExtra("data", 0);

        initView();
        initEvent();
        initData();
    }

    void initView() {
        // The tag records whether a picture has been chosen. validForm casts it to boolean, so it
        // must be set before any submit.
        image.setTag(false);
        if (type == 0) {
            textHeadTitle.setText("实名认证");
            typeNameLabel.setText("真实姓名");
            imgTypeExpr.setText("驾驶证");
            tipExpr.setText("上传驾驶证照片仅用于车主审核");
        } else if (type == 1) {
            textHeadTitle.setText("车辆认证");
            typeNameLabel.setText("车型");
            imgTypeExpr.setText("行驶证");
            tipExpr.setText("上传行驶证照片仅用于车主审核");
        }
    }

    void initEvent() {
    }

    void initData() {
        broadFlag = parseBroad();
        // The camera writes into this fixed file each time, so a new photo replaces the previous
        // one.
        pic = new File(Environment.getExternalStorageDirectory(), "TruckRoadIdentity.jpg");
        picCroped = new File(Environment.getExternalStorageDirectory(), "TruckRoadIdentity_Crop.jpg");
        presenter = new IdentityPresenter(this);
        presenter.attachView(this);
    }

    // controll

    @OnClick(R.id.typeNameLayout)
    void commEvent() {
        // For the person form, the current name goes to the text editor and comes back through
        // onActivityResult.
        if (type == 0) {
            goEdit(R.string.identity_person, typeName, SMALL);
        } else if (type == 1) {
            // If broad.json failed to parse, a toast is shown and no picker opens.
            if (!broadFlag) {
                ToastUtils.show(this, "车型获取失败", Toast.LENGTH_SHORT);
            } else {
                // Both lists are rebuilt from the HashMap on every open and share indexes, so
                // brand order follows map iteration. For example, if entry 1 is brand B with
                // models [M1, M2], choosing options1=1 and option2=1 shows "B M2".
                brandNames = new ArrayList<>();
                modelLists = new ArrayList<>();
                OptionsPickerView pvOptions = new OptionsPickerView(this);
                Iterator<Map.Entry<String, ArrayList<String>>> iter = brandModels.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, ArrayList<String>> entry = iter.next();
                    brandNames.add(entry.getKey());
                    modelLists.add(entry.getValue());
                }

                pvOptions.setPicker(brandNames, modelLists, true);
                pvOptions.setTitle("选择车型");
                pvOptions.setCyclic(false);
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // The label's compound drawables are removed once a model is chosen.
                        typeNameLabel.setCompoundDrawables(null, null, null, null);
                        typeName.setText(brandNames.get(options1) + " " + modelLists.get(options1).get(option2));

                    }
                });
                pvOptions.show();
            }
        }
    }

    ArrayList<String> brandNames;
    ArrayList<ArrayList<String>> modelLists;

    @OnClick(R.id.picLayout)
    void showPicDialog() {
        // Item positions 0 and 1 map to camera and gallery in onItemClick.
        AlertView alertDialog = new AlertView("上传驾驶证照", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, this);
        alertDialog.show();
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @OnClick(R.id.btnSure)
    void doSure() {
        // validForm shows its own toast when it fails, so nothing more happens here.
        if (validForm()) {
            setBtnLoading();
            // imgFlag picks the source to upload: the camera file path, or the resolved gallery
            // path.
            if (type == 0)
                presenter.doPostPersonPic(imgFlag ? pic.getPath() : filePath);
            else
                presenter.doPostCarPic(imgFlag ? pic.getPath() : filePath);
        }
    }

    // AlertView 点击消失后回调方法

    @Override
    public void onDismiss(Object o) {
    }

    //AlertView 点击监听回调方法
    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 takes a photo and 1 opens the gallery. Any other position does nothing.
        switch (position) {
            case 0:
                takePhoto();
                break;
            case 1:
                getPhoto();
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result code
        switch (resultCode) {
            // A result code equal to R.string.identity_person, the same id goEdit sends as its
            // title, marks an edited name. The name is read from the "value" extra, and this check
            // runs before the request-code switch.
            case R.string.identity_person:
                typeNameLabel.setCompoundDrawables(null, null, null, null);
                typeName.setText(data.getExtras().getString("value"));
                break;
            default:
                break;
        }

        // request code
        switch (requestCode) {
            // The camera wrote into pic, so that file's URI is shown and the returned intent is
            // not read.
            case TAKEPHOTO:
                if (resultCode == RESULT_OK) {
                    imgFlag = true;
                    setPic(Uri.fromFile(pic));
                }
                break;
            case GETPHOTO:
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // If resolving the path throws, the exception is caught and imgFlag
                            // and the picture stay unchanged.
                            filePath = FileUtils.getFileAbsolutePath(this, uri);
                            imgFlag = false;
                            setPic(uri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();//输出异常信息
                    }
                }
                break;
        }
    }

    void setPic(Uri uri) {
        // The tag is set to true so that validForm accepts the form.
        image.setTag(true);
        image.setImageURI(uri);
    }

    // actions

    void goEdit(int rId, TextView tv, int type) {
        // The title resource id, the current text and the type go to the shared text editor.
        Bundle bd = new Bundle();
        bd.putInt("title", rId);
        bd.putString("value", tv.getText().toString());
        bd.putInt("type", type);
        UIHelper.showUpdateText(this, bd);
    }

    void takePhoto() {
        // EXTRA_OUTPUT makes the camera app write the full image into pic.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(pic));
        startActivityForResult(intent, TAKEPHOTO);
    }

    void getPhoto() {
        // The content picker is limited to images from external media.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, this.GETPHOTO);
    }

    void submitOber() {
        Intent intent = new Intent();
        // The result code is the layout resource id rather than RESULT_OK, so a caller must
        // compare against that id.
        setResult(R.layout.activity_account_identity, intent);
        finish();
    }

    /**
     * 验证表单
     */
    private boolean validForm() {
        // The name or model is checked first and the picture tag second. Only the first failing
        // check shows a toast.
        boolean valid = true;
        if (StringUtils.isEmpty(typeName.getText().toString())) {
            if (type == 0)
                ToastUtils.show(this, "请输入姓名", Toast.LENGTH_SHORT);
            else
                ToastUtils.show(this, "请选择车型", Toast.LENGTH_SHORT);
            valid = false;
        } else if (!(boolean) image.getTag()) {
            ToastUtils.show(this, "请选择驾驶证照", Toast.LENGTH_SHORT);
            valid = false;
        }
        return valid;
    }

    void setBtnLoading() {
        btnSure.setText("提交中");
        btnSure.setEnabled(false);
    }

    void setBtnDefault() {
        btnSure.setText("申请认证");
        btnSure.setEnabled(true);
    }

    // async http

    Boolean parseBroad() {
        // broad.json is read as an array of objects, each with a brand "p" and models "c", where
        // each model has a name "n". Any read or JSON error returns false, and the lists keep
        // whatever was added before the error.
        brands = new ArrayList<String>();
        brandModels = new HashMap<String, ArrayList<String>>();
        Boolean result = false;
        try {
            InputStream is = getAssets().open("broad.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String target = new String(buffer, "utf8");
            // 创建json对象
            JSONArray root = new JSONArray(target);
            for (int i = 0; i < root.length(); i++) {
                JSONObject item = root.getJSONObject(i);
                String p = item.getString("p");
                brands.add(p);
                // 准备一个cities的arraylist
                ArrayList<String> cl = new ArrayList<>();
                // 获取它下面的cities
                JSONArray cs = item.getJSONArray("c");
                for (int j = 0; j < cs.length(); j++) {
                    cl.add(cs.getJSONObject(j).getString("n"));
                }
                // A brand that appears twice keeps only its last model list in the map, while
                // brands holds both entries.
                brandModels.put(p, cl);
            }
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    @Override
    public void onPostPicSuccess(ResultCommString resultCommString) {

        license_url = resultCommString.data;
        if (type == 0) {
            // The current typeName text is sent together with the uploaded photo URL.
            presenter.doIdentityPerson(typeName.getText().toString(), resultCommString.data);
        } else {
            presenter.doIdentityCar(typeName.getText().toString(), resultCommString.data);
        }
    }

    @Override
    public void onPostPicError(String error) {
        setBtnDefault();
        ToastUtils.show(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onIdentityCarSuccess(ResultIdentityCar resultIdentityCar) {
        // Success sends the result and closes the screen.
        submitOber();
    }

    @Override
    public void onIdentityPersonSuccess(ResultIdentityPerson resultIdentityPerson) {
        submitOber();
    }

    @Override
    public void onIdentityError() {
        setBtnDefault();
        ToastUtils.show(this, "提交失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(String e) {
        setBtnDefault();
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }


    @Override
    public void onNotLogin() {
        setBtnDefault();
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        // Stored login info is cleared before login opens, as AccountActivity also does.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null only if onCreate did not reach initData.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
