/*
 * 个人信息 screen: shows the user's profile from a UserParam extra and lets the user edit the avatar,
 * nickname, driving years, sex and province/city. Each edit goes through a picker, a dialog or
 * another screen, updates the visible text, and then synchronizationUser copies the current
 * on-screen values into the presenter's param and asks the presenter to save them. Presenter
 * callbacks through InfoView show toasts, refresh the avatar, or reload param and redraw. The
 * avatar flow runs in this order: action sheet, camera or gallery, square crop to faceFileCroped,
 * then upload.
 */
package com.galnoza.repair.module.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.soundcloud.android.crop.Crop;
import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.DisplayUtils;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.alertviewios.AlertView;
import com.galnoza.repair.common.view.alertviewios.OnDismissListener;
import com.galnoza.repair.common.view.alertviewios.OnItemClickListener;
import com.galnoza.repair.common.view.controls.RoundImageView;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.entity.result.ResultUser;
import com.galnoza.repair.module.account.presenter.InfoPresenter;
import com.galnoza.repair.module.account.presenter.iview.InfoView;
import com.galnoza.repair.module.ui.UIHelper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人信息
 *
 */
public class InfoActivity extends SwipeBackActivity implements InfoView, OnItemClickListener,OnDismissListener {
    /**
     * Request codes for the camera and gallery screens; the crop step is matched against
     * Crop.REQUEST_CROP instead.
     */
    private static final int TAKEPHOTO = 10;
    private static final int GETPHOTO = 11;
    private static final int CROPED = 12;

    /**
     * Server sex codes that getSexExpr maps to labels; any other value shows as 未知.
     */
    private static final int MAN = 0, FEMALE = 1;
    /**
     * Passed as the type of the nickname edit screen.
     */
    private static int SMALL = 0;

    @Bind(R.id.textHeadTitle) TextView textHeadTitle;
    @Bind(R.id.btnBack) TextView btnBack;

    @Bind(R.id.face) RoundImageView face;
    @Bind(R.id.nickName) TextView nickName;
    @Bind(R.id.phone) TextView phone;
    @Bind(R.id.driving) TextView driving;
    @Bind(R.id.sex) TextView sex;
    @Bind(R.id.location) TextView location;
    @Bind(R.id.personIdentifyNo) TextView personIdentifyNo;
    @Bind(R.id.personIdentifyYes) TextView personIdentifyYes;
    @Bind(R.id.carIdentifyNo) TextView carIdentifyNo;
    @Bind(R.id.carIdentifyYes) TextView carIdentifyYes;
    @Bind(R.id.faceLayout) RelativeLayout faceLayout;
    @Bind(R.id.nickNameLayout) RelativeLayout nickNameLayout;
    @Bind(R.id.phoneLayout) RelativeLayout phoneLayout;
    @Bind(R.id.drivingLayout) RelativeLayout drivingLayout;
    @Bind(R.id.sexLayout) RelativeLayout sexLayout;
    @Bind(R.id.locationLayout) RelativeLayout locationLayout;
    @Bind(R.id.carLayout) RelativeLayout carLayout;
    @Bind(R.id.personLayout) RelativeLayout personLayout;

    /**
     * Set from parseAddress in initData; the location picker refuses to open while it is false.
     */
    private Boolean addressFlag = false;
    private File faceFile,faceFileCroped;

    /* 地址 */
    private ArrayList<String> province;
    /**
     * Province name mapped to its list of city names, filled from address.json.
     */
    private HashMap<String, ArrayList<String>> pcs;

    /* 待选项 */
    ArrayList<String> pros; //省
    /**
     * cits.get(i) holds the cities for pros.get(i); both are rebuilt each time the location picker
     * opens.
     */
    ArrayList<ArrayList<String>> cits; //市
    ArrayList<String> sexs; //性别
    ArrayList<String> drivings; //驾龄

    /**
     * Codes that synchronizationUser sends; they start as the server values and are then replaced
     * by picker indexes.
     */
    private int sexValue,drivingValue;

    InfoPresenter presenter;
    UserParam param;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        ButterKnife.bind(this);
        // The "data" extra must be a UserParam, because initView reads it right away.
        param = (UserParam) getIntent().getSerializableExtra("data");
        // Must follow ButterKnife.bind, since initView writes to the bound views.
        initView();
        initEvent();
        initData();


    }

    @Override protected void onResume() {
        super.onResume();
    }


    void initView(){
        textHeadTitle.setText("个人信息");
        nickName.setText(param.nickname);
        phone.setText(param.account);
        // The sex code is mapped to a label by getSexExpr, for example 1 becomes 女.
        sex.setText(getSexExpr(param.sex));

        if(param.province != null && param.city != null){
            location.setText(param.province + " " + param.city);
        }

        // Shows the server value with a suffix, for example 5 becomes "5 年"; the picker later
        // replaces this with an entry from R.array.driving.
        driving.setText(param.driving + " 年");

        if(param.face != null && param.face.length() != 0){
            DisplayUtils.displayLowQualityInImageWithSmallImage(param.face, face);
        }

        // Status 1 shows the Yes label; 3 shows 审核中, 2 shows 失败 and any other value shows 未认证 on
        // the No label.
        if(param.is_identify_car == 1){
            carIdentifyNo.setVisibility(View.GONE);
            carIdentifyYes.setVisibility(View.VISIBLE);
        }else{
            carIdentifyNo.setVisibility(View.VISIBLE);
            carIdentifyYes.setVisibility(View.GONE);
            if(param.is_identify_car == 3){ //审核中
                carIdentifyNo.setText("审核中");
            }else if(param.is_identify_car == 2){
                carIdentifyNo.setText("失败");
            }else {
                carIdentifyNo.setText("未认证");
            }
        }

        if(param.is_identify_person == 1){
            personIdentifyNo.setVisibility(View.GONE);
            personIdentifyYes.setVisibility(View.VISIBLE);
        }else{
            personIdentifyNo.setVisibility(View.VISIBLE);
            personIdentifyYes.setVisibility(View.GONE);

            if(param.is_identify_person == 3){ //审核中
                personIdentifyNo.setText("审核中");
            }else if(param.is_identify_person == 2){
                personIdentifyNo.setText("失败");
            }else {
                personIdentifyNo.setText("未认证");
            }

        }
    }

    void initEvent(){
    }
    void initData(){
        sexValue = param.sex;
        drivingValue = param.driving;
        // Loads the address data once here, so each later picker opening only reads pcs.
        addressFlag = parseAddress();


        // The camera writes into faceFile and the cropper writes into faceFileCroped; both sit at
        // fixed names in external storage, so every capture overwrites the previous one.
        faceFile = new File(Environment.getExternalStorageDirectory(), "TruckRoadUserFace.jpg");
        faceFileCroped = new File(Environment.getExternalStorageDirectory(), "TruckRoadUserFace_Crop.jpg");

        presenter = new InfoPresenter(this);
        // The presenter must be created here before any edit, because synchronizationUser and
        // onActivityResult call it without a null check.
        presenter.attachView(this);
    }


    @OnClick({R.id.faceLayout})
    void showFaceDialog() {
        // This activity is both the item listener and the dismiss listener; a picked item arrives
        // in onItemClick as position 0 or 1.
        new AlertView("上传头像", null, "取消", null,
                new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, this).show();
    }

    @OnClick({R.id.nickNameLayout})
    void showNickNameDialog(){
        // The title resource R.string.nick_name is sent as the "title" extra, and onActivityResult
        // treats a result code equal to that id as the nickname edit result.
        goEdit(R.string.nick_name,nickName,SMALL);
    }

    @OnClick({R.id.drivingLayout})
    void showDrivingDialog(){
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        // The option list is reloaded each time the picker opens, so drivings always matches what
        // was shown when the listener fires.
        drivings = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.driving)));
        pvOptions.setPicker(drivings);//一级选择器
        pvOptions.setTitle("选择驾龄");
        pvOptions.setCyclic(false);//不能循环滚动
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The selected row index becomes the driving value sent to the server, for example
                // picking the third row stores 2.
                drivingValue = options1;
                //返回的分别是三个级别的选中位置
                driving.setText(drivings.get(options1));
                synchronizationUser();
            }
        });
        pvOptions.show();
    }

    @OnClick({R.id.sexLayout})
    void showSexDialog(){
        OptionsPickerView pvOptions = new OptionsPickerView(this);
        // Rebuilt on each opening, so sexs.get(options1) in the listener below refers to the list
        // that was displayed.
        sexs = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.update_sex)));
        pvOptions.setPicker(sexs);//一级选择器
        pvOptions.setTitle("选择性别");
        pvOptions.setCyclic(false);//不能循环滚动
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                sexValue = options1;
                // sexValue holds the picked row index, so the order of R.array.update_sex decides
                // which code is sent.
                sex.setText(sexs.get(options1));
                synchronizationUser();
            }
        });
        pvOptions.show();
    }

    @OnClick({R.id.locationLayout})
    void showLocationDislog(){
        // parseAddress failed, so pcs may be empty or partly filled; a toast is shown and no
        // picker opens.
        if(!addressFlag){
            ToastUtils.show(this,"省市获取失败",Toast.LENGTH_SHORT);
        }else{
            //选项1
            pros = new ArrayList<String>();
            //选项2
            cits = new ArrayList<ArrayList<String>> ();

            //条件选择器
            OptionsPickerView pvOptions = new OptionsPickerView(this);
            // The provinces follow HashMap iteration order, not their order in address.json; cits
            // is filled in the same loop, so the indexes of the two lists stay aligned.
            Iterator<Map.Entry<String, ArrayList<String>>> iter = pcs.entrySet().iterator();
            while(iter.hasNext()){
                Map.Entry<String, ArrayList<String>> entry = iter.next();
                pros.add(entry.getKey());
                cits.add(entry.getValue());
            }

            pvOptions.setPicker(pros, cits, true);//二级选择器
            pvOptions.setTitle("选择所在地");
            pvOptions.setCyclic(false);//不能循环滚动
            // The label is built as province, a space, then city, for example "P C";
            // synchronizationUser later splits it on that space.
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置
                    location.setText(pros.get(options1) + " " + cits.get(options1).get(option2));
                    synchronizationUser();
                }
            });
            pvOptions.show();
        }
    }

    @OnClick({R.id.personLayout})
    void identityPerson(){
        // Status 0 (not identified) or 2 (failed) opens the identification form; any other status
        // opens the state screen with the stored name and license image.
        if(param.is_identify_person == 0 || param.is_identify_person == 2){
            UIHelper.showGoIdentity(this,0);
        }else{
            UIHelper.showIdentityState(this,0,param.personvo.realname,param.personvo.license_url,param.is_identify_person);
        }

    }

    @OnClick({R.id.carLayout})
    void identityCar(){
        // The same rule as identityPerson applies, using the car type in place of the real name;
        // the second argument 1 selects the car flow.
        if(param.is_identify_car == 0 || param.is_identify_car == 2){
            UIHelper.showGoIdentity(this,1);
        }else{
            UIHelper.showIdentityState(this,1,param.carvo.cartype,param.carvo.license_url,param.is_identify_car);
        }

    }

    @OnClick({R.id.btnBack})
    void goBack(){
        finish();
    }

    @Override
    public void onUpdateAvatarSuccess(ResultCommString resultCommString) {
        // resultCommString.data is the new avatar location, which is loaded into the face view.
        DisplayUtils.displayLowQualityInImageWithSmallImage(resultCommString.data,face);
        ToastUtils.show(this,"修改成功",Toast.LENGTH_SHORT);
    }

    @Override
    public void onUpdataInfoSuccess(ResultUser resultUser) {
        ToastUtils.show(this,"修改成功",Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetUserInfoSuccess(ResultUser resultUser) {
        // Replaces the whole profile and redraws it; sexValue and drivingValue keep their earlier
        // values because only initData sets them from param.
        param = resultUser.data;
        initView();
        ToastUtils.show(this,"修改成功",Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(String e) {
        ToastUtils.show(this,e,Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        ToastUtils.show(this,"您还未登录",Toast.LENGTH_SHORT);
        // Clears the stored login before opening the login screen.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }

    @Override
    public void onDismiss(Object o) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter can be null if the activity is destroyed before initData has run.
        if (presenter != null){
            presenter.detachView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The first switch checks resultCode against resource ids: the identity screen's layout id
        // means identification may have changed, so the profile is fetched again; the nickname id
        // carries the edited text in the "value" extra.
        switch (resultCode){
            case R.layout.activity_account_identity:
                presenter.getUserInfo(param.account);
                break;
            case R.string.nick_name:
                nickName.setText(data.getExtras().getString("value"));
                synchronizationUser();
                break;

        }

        // This second switch runs after the first one for the same result, and it routes the photo
        // and crop flows by request code.
        switch (requestCode) {
            case TAKEPHOTO:
                if(resultCode == RESULT_OK) {
                    // The camera wrote directly into faceFile through EXTRA_OUTPUT, so that file
                    // becomes the crop input.
                    pic_crop(Uri.fromFile(faceFile));
                }
                break;
            case GETPHOTO:
                if(resultCode == RESULT_OK) {
                    // A gallery result without data or without a URI is ignored, and no crop
                    // starts.
                    if(data != null){
                        try {
                            Uri _uri = data.getData();
                            if(_uri != null) {
                                pic_crop(_uri);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
            case Crop.REQUEST_CROP:
                if(resultCode == RESULT_OK) {
                    // Uploads the cropped file; onUpdateAvatarSuccess shows the result.
                    presenter.doUpdateAvatar(faceFileCroped.getPath());
                }
                break;
        }

    }


    void synchronizationUser(){
        // Builds the request from what is on screen, not from param, so every edited value
        // (nickname, codes, location) is sent together.
        presenter.param.id = param.id;

        presenter.param.nickname = nickName.getText().toString();
        presenter.param.driving = drivingValue;
        presenter.param.sex = sexValue;
        // The location is sent only when the label splits into exactly two parts: "P C" gives
        // province P and city C, while an empty label gives one part and leaves the presenter's
        // province and city as they were.
        String[] cp = location.getText().toString().split(" ");
        if(cp.length == 2){
            presenter.param.province = cp[0];
            presenter.param.city = cp[1];
        }

        presenter.doUpdateUser();
    }

    @Override
    public void onItemClick(Object o,int position) {
        // Position 0 is 拍照 and 1 is 从相册中选择, following the order of the other-buttons array in
        // showFaceDialog.
        switch (position){
            case 0:
                takePhoto();
                break;
            case 1:
                getPhoto();
                break;
        }
    }

    /**
     * Bundles the title resource, the current text and the edit type for the shared text-edit
     * screen.
     */
    void goEdit(int rId,TextView tv,int type){
        Bundle bd = new Bundle();
        bd.putInt("title",rId);
        bd.putString("value",tv.getText().toString());
        bd.putInt("type",type);
        UIHelper.showUpdateText(this,bd);
    }

    String getSexExpr(int nSex){
        String _sex;
        switch (nSex){
            case MAN: _sex = "男"; break;
            case FEMALE: _sex = "女"; break;
            default: _sex = "未知"; break;
        }
        return _sex;
    }


    void takePhoto(){
        // The photo is saved into faceFile instead of being returned in the intent, which is why
        // the TAKEPHOTO branch ignores data.
        Intent _intent = new Intent("android.media.action.IMAGE_CAPTURE");
        _intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(faceFile));
        startActivityForResult(_intent, TAKEPHOTO);

    }

    void getPhoto(){
        Intent _intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Asks for any image type from external media; the chosen URI comes back through
        // data.getData().
        _intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(_intent, GETPHOTO);

    }

    private void pic_crop(Uri uri) {

        // Crops to a square of at most 400×400 into faceFileCroped and delivers the result under
        // Crop.REQUEST_CROP.
        Crop.of(uri, Uri.fromFile(faceFileCroped)).asSquare().withMaxSize(400, 400).start(this);
    }


    Boolean parseAddress(){
		Boolean b;
        final String _addressFileName = "address.json";

        // Both collections are recreated on every call, so a repeat call does not add duplicates.
        province = new ArrayList<String>();
		pcs = new HashMap<String, ArrayList<String>>();

        try {
            InputStream _is = getAssets().open(_addressFileName);
            byte[] _data = new byte[_is.available()];
            _is.read(_data);
            _is.close();

            // The asset must be a JSON array of objects, each with a "p" province string and a "c"
            // array of objects with an "n" city name.
            JSONArray _root = new JSONArray(new String(_data, "utf8"));
            for (int i = 0; i < _root.length(); ++i) {
                JSONObject _item = _root.getJSONObject(i);
                String _p = _item.getString("p");
                province.add(_p);

                ArrayList<String> _cl = new ArrayList<String>();
                JSONArray _cs = _item.getJSONArray("c");
                for (int j = 0; j < _cs.length(); ++j) {
                    _cl.add(_cs.getJSONObject(j).getString("n"));
                }

                // If a province name repeats, the later city list overwrites the earlier one in
                // pcs, while province keeps both entries.
                pcs.put(_p, _cl);
            }

			b = true;
        } catch (Exception e) {
			b = false;
        }
		
		return b;
    }

}
