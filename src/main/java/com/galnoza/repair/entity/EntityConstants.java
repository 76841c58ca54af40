/*
 * Holds app-wide static state: the logged-in user's fields mirrored from SharedPreferences, fixed
 * integer codes, storage directories under external storage and one shared SenderType draft. init
 * must run first to create the directories and load the login fields. saveLogInfo writes and then
 * reloads, while clearLogInfo only writes, so the static fields keep their old values until
 * getLogInfo runs again.
 */
package com.galnoza.repair.entity;

import android.graphics.Bitmap;
import android.os.Environment;

import com.galnoza.repair.common.utils.SharedPreferencesUtils;
import com.galnoza.repair.entity.param.UserParam;

import java.io.File;
import java.util.ArrayList;

public class EntityConstants {

    /**
     * These login fields are filled by getLogInfo and are only as current as its last call.
     */
    public static String account = "";

    public static String nickName ="";

    public static String userFace ="";

    public static int uid =0;

    public static String registrationID ="";

    /**
     * The codes run consecutively from 20000 to 20013, and WEIBODATA sits apart at 99999, so each
     * value stays distinct.
     */
    public static final int index = 20000;

    public static final int user = 20001;

    public static final int getfactorylist = 20002;

    public static final int insurance = 20003;

    public static final int getmaintenancerpiclist = 20004;

    public static final int getfactorycount = 20005;

    public static final int getpiclist = 20006;

    public static final int getcity = 20007;

    public static final int getarticle = 20008;

    public static final int getmaintenancerranking = 20009;

    public static final int getmaintenancerlist = 20010;

    public static final int getcomments = 20011;

    public static final int getinsurancelist = 20012;

    public static final int getorderlist = 20013;

    public static final int WEIBODATA = 99999;

    public static final int ARTICLE_ZIXUN = 1;

    public static final int ARTICLE_WULIU = 2;

    public static final int ARTICLE_QITA = 5;

    public static final int ARTICLE_SHIPIN = 6;

    public static final int ARTICLE_TUPIAN = 7;

    /**
     * These are path objects only, computed at class load, and no directory exists until init
     * creates it.
     */
    public static File RootDir = new File(Environment.getExternalStorageDirectory(),"truck");

    public static File RootWbImage = new File(RootDir,"wbImage");
    public static File RootWbThum = new File(RootDir, "wbThum");

    public static File DirCapture = new File(RootDir,"capture");

    public static SenderType Sender = new SenderType();

    public static class SenderType {
        public boolean original = true;
        public long dateline;
        public int uid;
        public String nickname;
        public String content;
        public String content2;
        public String member_roleType;
        public String path_face;
        public Bitmap bitmap_face;
        public ArrayList<String> files = new ArrayList<String>();
        public Bitmap[] bitmaps = null;

        /**
         * Resets only the text and attachments, so uid, nickname, face, dateline and original
         * survive. files gets a fresh list, which leaves the old one untouched for anyone still
         * holding it.
         */
        public void clear() {
            content = "";
            content2 = "";
            files = new ArrayList<String>();
            bitmaps =null;
        }
    }

    public static  void init(){

        // mkdir, not mkdirs, so RootDir must be created before its children; this order matters.
        if(!RootDir.exists()) RootDir.mkdir();
        if (!RootWbImage.exists()) RootWbImage.mkdir();
        if (!RootWbThum.exists()) RootWbThum.mkdir();
        if(!DirCapture.exists()) DirCapture.mkdir();
        getLogInfo();
    }

    public static void getLogInfo(){
        account = SharedPreferencesUtils.getInstance().getString("user_mobile","");
        userFace = SharedPreferencesUtils.getInstance().getString("face","");
        uid = SharedPreferencesUtils.getInstance().getInt("id",0);
        // account is read first because it serves as the fallback when no name is stored.
        nickName = SharedPreferencesUtils.getInstance().getString("name",account);
    }

    /**
     * Setting login_token to 1 is what makes checkLogInfo return true, and the trailing getLogInfo
     * then copies the stored values into the static fields. user must not be null because its
     * fields are read directly.
     */
    public static void saveLogInfo(UserParam user) {
        SharedPreferencesUtils.getInstance().putString("user_mobile",user.account);
        SharedPreferencesUtils.getInstance().putInt("login_token",1);
        SharedPreferencesUtils.getInstance().putInt("id",user.id);
        SharedPreferencesUtils.getInstance().putString("face",user.face);
        SharedPreferencesUtils.getInstance().putString("name",user.nickname);
        getLogInfo();
    }

    public static Boolean checkLogInfo(){

        int flag = SharedPreferencesUtils.getInstance().getInt("login_token",0);
        // Only the flag counts: any nonzero token means logged in, whatever id or mobile hold.
        return flag != 0;
    }

    public static void clearLogInfo(){
        SharedPreferencesUtils.getInstance().putInt("login_token",0);
        SharedPreferencesUtils.getInstance().putString("user_mobile","");
        SharedPreferencesUtils.getInstance().putInt("id",0);
        SharedPreferencesUtils.getInstance().putString("face","");
        SharedPreferencesUtils.getInstance().putString("name","");
    }
}
