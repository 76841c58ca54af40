/*
 * Shows one post in full (author, text, images, likes and comments) and lets the user like it,
 * comment, reply to or delete comments, and delete the post. onCreate shows a blocking progress
 * dialog and asks WbItemPresenter for the post by the tid from the launching intent. The presenter
 * answers through the WbItemView callbacks. Most success callbacks replace the shared param field
 * with the post they return and call initTweet, which redraws the whole screen from param and
 * re-attaches every listener; a delete success closes the screen instead. Comment entry goes
 * through a single reused popup whose send button calls the presenter.
 */
package com.galnoza.repair.module.weibo.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.esay.common.utils.DateTimeUtils;
import com.esay.common.utils.StringUtils;
import com.galnoza.repair.R;
import com.galnoza.repair.common.adapter.BaseAdapterHelper;
import com.galnoza.repair.common.adapter.QuickAdapter;
import com.galnoza.repair.common.utils.DisplayUtils;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.controls.RoundImageView;
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.common.view.materialwidget.DialogAction;
import com.galnoza.repair.common.view.materialwidget.MaterialDialog;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.TweetParam;
import com.galnoza.repair.entity.param.WbCommentParam;
import com.galnoza.repair.entity.param.WbDigParam;
import com.galnoza.repair.entity.param.WbImageParam;
import com.galnoza.repair.entity.result.ResultTweet;
import com.galnoza.repair.module.main.view.SubListView;
import com.galnoza.repair.module.ui.UIHelper;
import com.galnoza.repair.module.weibo.adapter.CLEmojiEditView;
import com.galnoza.repair.module.weibo.adapter.CLEmojiTextView;
import com.galnoza.repair.module.weibo.adapter.DigGridViewAdapter;
import com.galnoza.repair.module.weibo.adapter.GridViewAdapter;
import com.galnoza.repair.module.weibo.adapter.Lookpicture;
import com.galnoza.repair.module.weibo.adapter.MyGridView;
import com.galnoza.repair.module.weibo.adapter.SysUtils;
import com.galnoza.repair.module.weibo.presenter.WbItemPresenter;
import com.galnoza.repair.module.weibo.presenter.impl.WbItemView;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the presenter's view. Each presenter request started here ends in one of the overridden
 * callbacks below, which update param and the screen.
 */
public class WbDetailActivity extends SwipeBackActivity implements WbItemView {

    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.info_iv_head)
    RoundImageView face;
    @Bind(R.id.info_tv_name)
    TextView name;
    @Bind(R.id.info_tv_content)
    CLEmojiTextView content;
    @Bind(R.id.partType)
    RoundImageView partType;
    @Bind(R.id.dig)
    TextView dig;
    @Bind(R.id.comment)
    TextView comment;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.info_tv_time)
    TextView time;
    @Bind(R.id.rl4)
    RelativeLayout rl4;
    @Bind(R.id.rl4h)
    RelativeLayout rl4h;
    @Bind(R.id.rl5)
    RelativeLayout rl5;

    @Bind(R.id.gv_images)
    MyGridView gv_images;

    @Bind(R.id.gv_digs)
    MyGridView gv_digs;

    @Bind(R.id.commList)
    SubListView commList;

    /**
     * Created and attached in initData. Every dig, comment, reply and delete action is routed
     * through it, so no click handler may run before initData.
     */
    WbItemPresenter presenter;
    /**
     * The post currently on screen. The intent's copy is only used for its tid; after that, each
     * server reply replaces it. The listeners read this field when they are clicked rather than
     * capturing a copy, so they always act on the latest version.
     */
    TweetParam param;
    LoadingProgressDialog progressDialog;
    private GridViewAdapter gridViewAdapter;

    private DigGridViewAdapter digGridViewAdapter;

    private QuickAdapter<WbCommentParam> commAdapter;

    /**
     * Built lazily on the first comment tap and kept for the life of the activity, so every later
     * popup reuses the same view and window.
     */
    View commentView;
    PopupWindow popWindow;

    /**
     * Side length in pixels of one image cell. It is set once in onCreate and read by
     * initInfoImages to size the image grid.
     */
    int wh = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks the
        // annotated ids up in this layout.
        setContentView(R.layout.activity_wb_detail);
        setSwipeBackEnable(false);
        // Binding must happen before initView, which writes to title, and before any callback
        // touches the other bound views.
        ButterKnife.bind(this);
        param = (TweetParam) getIntent().getSerializableExtra("tweet");

        // Three cells share the screen width minus 99dp of margins. For example, a 1080px screen
        // where 99dp becomes 297px gives (1080 - 297) / 3 = 261px per cell. Integer division drops
        // any remainder.
        wh = (SysUtils.getScreenWidth(this) - SysUtils.Dp2Px(this, 99)) / 3;

        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在加载...");
        // The dialog is not cancelable, so it stays up until getWbDetail or onFailure dismisses
        // it.
        progressDialog.show();
        initView();
        initData();
    }

    void initView() {
        title.setText("新的回复");
    }
    void initData() {
        presenter = new WbItemPresenter();
        presenter.attachView(this);
        // Starts the asynchronous fetch. The screen is filled only when getWbDetail delivers the
        // result.
        presenter.detailTweet(param.tid);
    }

    /**
     * Leaves through UIHelper.showHome rather than finish(), so the back button goes to the home
     * screen, not necessarily the previous one.
     */
    @OnClick(R.id.btnBack)
    void goBack() {
        UIHelper.showHome(this);
    }
    /**
     * The presenter returns the post with its updated like state and count. Redrawing from it
     * flips the icon and changes what the next tap sends.
     */
    @Override
    public void onDigSuccess(TweetParam item) {
        param = item;
        initTweet();
    }

    @Override
    public void onCommentSuccess(TweetParam item) {
        ToastUtils.show(this,"评论成功",Toast.LENGTH_SHORT);
        // popWindow is non-null here because a comment can only be sent from the popup that
        // onShowPopup created.
        if(popWindow.isShowing()){
            popWindow.dismiss();
        }
        param = item;
        initTweet();
    }

    @Override
    public void onDeleSuccess(TweetParam item) {
        // The post is gone, so the screen closes without redrawing.
        param = item;
        finish();
    }

    @Override
    public void onCommentDelSuccess(TweetParam item) {
        param = item;
        initTweet();
    }

    @Override
    public void getWbDetail(ResultTweet resultTweet) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        param = resultTweet.data;

        initTweet();
    }

    /**
     * Redraws every part of the screen from param and is called again after each change. Each call
     * replaces the click listeners and the adapters. Fields guarded by an emptiness check, such as
     * nickname and dateline, keep their previous text when the new value is empty.
     */
    void initTweet(){
        //加载人员头像
        if (!StringUtils.isEmpty(param.face_url)) {
            DisplayUtils.displayLowQualityInImageWithFace(
                    param.face_url, face);
        }
        // Reads param when clicked, so the profile opened is that of whichever post is showing.
        face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UIHelper.showWbPerson(WbDetailActivity.this,param.uid);
            }
        });
        //姓名
        if (!StringUtils.isEmpty(param.nickname)) {
            name.setText(param.nickname);
        }

        //是否党员
        if (param.is_party_member == 0){
            partType.setVisibility(View.GONE);
        }else{
            partType.setVisibility(View.VISIBLE);
        }

        if (param.ifdig == 0){
            Drawable drawable = getResources().getDrawable(R.drawable.weibo_zan_1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dig.setCompoundDrawables(drawable, null, null, null);
        }else{
            Drawable drawable = getResources().getDrawable(R.drawable.weibo_zan_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dig.setCompoundDrawables(drawable, null, null, null);
        }
        dig.setText(String.valueOf(param.digcounts));
        dig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request type follows the current state: ifdig 0 sends "dig", any other value
                // sends "undig". The presenter's answer then comes back through onDigSuccess.
                String did = param.ifdig == 0 ? "dig" : "undig";
                presenter.dig(did, param);
            }
        });
        //评论
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowPopup(v,param,null);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first. Only the positive button calls presenter.del, and
                // its success is handled by onDeleSuccess.
                new MaterialDialog.Builder(WbDetailActivity.this)
                        .content("是否删除此动态？")
                        .positiveText("是")
                        .negativeText("否")
                        .positiveColorRes(R.color.text_color_black)
                        .negativeColorRes(R.color.text_color_black)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {

                                presenter.del(param);
                            }
                        })
                        .show();
            }
        });
        //图片
        if(param.imageList != null && param.imageList.size() > 0) {
            // The images section is shown only for a non-empty list. An empty or null list hides
            // it, so the previous images do not stay visible.
            rl4.setVisibility(View.VISIBLE);
            initInfoImages(gv_images,param.imageList);
        }else{
            rl4.setVisibility(View.GONE);
        }
        //删除按钮
        if (param.uid == EntityConstants.uid){
            // The delete button is shown only when the post's author uid equals the logged-in uid
            // in EntityConstants.
            delete.setVisibility(View.VISIBLE);
        }else{
            delete.setVisibility(View.GONE);
        }
        //时间
        if(param.dateline != null && !param.dateline.equals("")){
            // dateline holds epoch time as a numeric string; it is parsed to a long and turned
            // into relative text by DateTimeUtils.
            time.setText(DateTimeUtils.formatFriendly(Long.parseLong(param.dateline)));
        }
        //内容
        if(param.content != null && !param.content.equals("")){
            content.setText(param.content);
        }else{
            content.setText("");
        }

        if(param.digList != null && param.digList.size() > 0){
            // Same rule as the images: the likes row is hidden when the list is null or empty.
            rl4h.setVisibility(View.VISIBLE);
            initDigList(gv_digs,param.digList);
        }else{
            rl4h.setVisibility(View.GONE);
        }
        //回复处理

        if(param.commentList != null && param.commentList.size() > 0){
            rl5.setVisibility(View.VISIBLE);

            // The comment counter shows the list size, and "0" in the else branch, rather than a
            // count field from the server.
            comment.setText("" + param.commentList.size());

            // A new adapter is built on each redraw and filled from the latest commentList, so
            // deleted or added comments appear without any incremental update.
            commAdapter = new QuickAdapter<WbCommentParam>(this,R.layout.item_wb_comment) {
                @Override
                protected void convert(BaseAdapterHelper helper, final WbCommentParam item) {
                    // Each row shows the nickname, then the text with "：" prepended and any ">："
                    // collapsed to ">". For example, "<a>x</a>：hi" is shown as "：<a>x</a>hi". Span
                    // taps go to CommentSpanClick.
                    helper.setText(R.id.name,item.nickname)
                       .setEmojiText(R.id.content,"：" + item.content.replace(">：",">"))
                       .setSpanClickListener(R.id.content,new CommentSpanClick())
                       .setOnClickListener(R.id.content, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping one's own comment offers to delete it by its tid. Tapping
                            // anyone else's opens the popup as a reply addressed to that comment's
                            // author.
                            if(item.uid == EntityConstants.uid){
                                new MaterialDialog.Builder(context)
                                        .content("是否删除我的评论？")
                                        .positiveText("是")
                                        .negativeText("否")
                                        .positiveColorRes(R.color.text_color_black)
                                        .negativeColorRes(R.color.text_color_black)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {

                                                presenter.commentDel(item.tid,param);
                                            }
                                        })
                                        .show();
                            }else{
                                onShowPopup(v,param,item);
                            }
                        }
                    });
                }
            };
            commAdapter.addAll(param.commentList);
            commList.setAdapter(commAdapter);

            // Row taps follow the same own-comment rule as taps on the content text. The position
            // indexes param.commentList, which is the same list the adapter was filled from.
            commList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    if(param.commentList.get(position).uid == EntityConstants.uid){
                        new MaterialDialog.Builder(WbDetailActivity.this)
                                .content("是否删除我的评论？")
                                .positiveText("是")
                                .negativeText("否")
                                .positiveColorRes(R.color.text_color_black)
                                .negativeColorRes(R.color.text_color_black)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {

                                        presenter.commentDel(param.commentList.get(position).tid,param);
                                    }
                                })
                                .show();
                    }else{
                        onShowPopup(view,param,param.commentList.get(position));
                    }

                }
            });

        }else{
            rl5.setVisibility(View.GONE);
            // With no comments, the section is hidden and the counter reset. The adapter and item
            // listener from an earlier redraw are left in place but are not visible.
            comment.setText("0");
        }

    }

    @Override
    public void onFailure(String e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.show(this, "操作异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }

    //弹出评论窗口
    public void onShowPopup(View v, final TweetParam item,final WbCommentParam cItem) {
        // The popup and its view are created once and then only re-shown. cItem null means a
        // comment on the post itself; otherwise it is a reply to that comment.
        if (commentView == null) {
            commentView = getLayoutInflater().inflate(R.layout.popwindow_comment, null);
        }
        if (popWindow == null) {
            popWindow = new PopupWindow(commentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Focusable plus a background drawable lets outside taps and back presses dismiss the
        // window. ADJUST_RESIZE is set last, so it replaces the earlier input mode and lets the
        // keyboard push the popup up.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the bottom of the window that holds v, full width.
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        final CLEmojiEditView popup_live_comment_edit = (CLEmojiEditView) commentView
                .findViewById(R.id.popup_live_comment_edit);
        final TextView popup_live_comment_send = (TextView) commentView
                .findViewById(R.id.popup_live_comment_send);

        // The hint is reset on every show, so a reused popup never keeps the previous reply
        // target.
        if(cItem != null){
            popup_live_comment_edit.setHint("@" + cItem.nickname);
        }else{
            popup_live_comment_edit.setHint("说点什么吧");
        }

        // The listener is replaced on each show, so a send always uses the item and cItem of the
        // latest tap, not those of the first one.
        popup_live_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored. Otherwise the text from get_transfer_text is sent, not
                // the raw text that was checked.
                if (!StringUtils.isEmpty(popup_live_comment_edit.getText().toString())) {

                    String cm = popup_live_comment_edit.get_transfer_text();

                    if(cItem != null){
                        // A reply becomes "@" + nickname + " ：" + text and is posted against the
                        // replied comment's tid. For example, replying "ok" to Li sends "@Li ：ok".
                        presenter.replyComment("@" + cItem.nickname + " ：" + cm,cItem.tid,item);
                    }else{
                        presenter.comment(cm,item);
                    }
                }
            }
        });

        // Each dismissal hides the keyboard and clears the draft, so the next opening starts
        // empty.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                closeKeyboard(popup_live_comment_edit.getWindowToken());
                popup_live_comment_edit.setText("");
            }
        });
        // The keyboard is requested after a 200ms delay, once the popup is showing, and the
        // one-shot timer then cancels itself.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showKeyboard(popup_live_comment_edit);
                timer.cancel();
            }
        }, 200);
    }
    /**
     * 显示键盘
     * **/
    private void showKeyboard(View view){

        // showSoftInput with flag 0 asks the input method to open for the given view.
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }
    /**
     * 关闭键盘
     * **/
    private void closeKeyboard(IBinder windowToken) {
        // Uses the window token of the edit field, so it closes the keyboard opened for that
        // field.
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
    /**
     * The column count and grid width depend on the image count, and every width is a whole number
     * of cells plus 2dp gaps. With 261px cells and 2dp as 6px: one image gives 261, two or four
     * give 528, and three or five to nine give 795. A count above nine matches no case, so w stays
     * 0.
     */
    public void initInfoImages(MyGridView gv_images,final List<WbImageParam> images){

        if(images != null && images.size() > 0){

            int w = 0;

            switch(images.size()){
                case 1:
                    w = wh;
                    gv_images.setNumColumns(1);
                    break;
                case 2:
                case 4:
                    w = wh * 2 + SysUtils.Dp2Px(this,2);
                    gv_images.setNumColumns(2);
                    break;
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    w = wh * 3 + SysUtils.Dp2Px(this,2) * 2;
                    gv_images.setNumColumns(3);
                    break;
            }
            // Fixed width and wrap-content height, so the rows grow downward inside the parent
            // RelativeLayout.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gv_images.setLayoutParams(lp);

            gridViewAdapter = new GridViewAdapter(this, images);

            gv_images.setAdapter(gridViewAdapter);

            gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {


                    // Builds arrays aligned by index for the viewer: a local thumbnail path made
                    // from the last segment of imageurl under RootWbThum, a file name from the
                    // last segment of photo, and the full photo URL. For example, ".../x/a.jpg"
                    // gives "a.jpg". A value without '/' is used whole, because lastIndexOf gives
                    // -1.
                    if (images.size() != 0) {

                        int _size = images.size();
                        String[] _thums = new String[_size];
                        String[] _names = new String[_size];
                        String _dir = EntityConstants.RootWbImage.getAbsolutePath();
                        String[] _urls = new String[_size];
                        WbImageParam _iitem;
                        for (int i = 0; i < images.size(); i++) {
                            _iitem = images.get(i);
                            _thums[i] = new File(EntityConstants.RootWbThum, _iitem.imageurl.substring(_iitem.imageurl.lastIndexOf('/') + 1)).getAbsolutePath();
                            _names[i] = _iitem.photo.substring(_iitem.photo.lastIndexOf('/')+1);
                            _urls[i] = _iitem.photo;
                        }

                        Intent _intent = new Intent();
                        _intent.setClass(WbDetailActivity.this, Lookpicture.class);
                        // The viewer opens at the tapped position.
                        _intent.putExtra("index", position);
                        _intent.putExtra("thums", _thums);
                        _intent.putExtra("names", _names);
                        _intent.putExtra("dir", _dir);
                        _intent.putExtra("urls", _urls);
                        _intent.putExtra("show_page_number", true);
                        startActivity(_intent);
                    }
                }
            });
        }
    }

    /**
     * Does nothing for a null or empty list, leaving the previous adapter on the hidden grid.
     */
    public void initDigList(MyGridView gv_digs,final List<WbDigParam> digs){

        if(digs != null && digs.size() > 0){

            int w;
            // The like-avatar grid width fits seven 30dp faces plus six 2dp gaps.
            w = SysUtils.Dp2Px(this,30) * 7 + SysUtils.Dp2Px(this,2) * 6;

            // For example, with 1dp as 3px the width is 90*7 + 6*6 = 666px.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gv_digs.setLayoutParams(lp);
            digGridViewAdapter = new DigGridViewAdapter(this, digs);
            gv_digs.setAdapter(digGridViewAdapter);
            gv_digs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {

                    // The position indexes the same digs list the adapter was given, so the tap
                    // opens that liker's profile.
                    UIHelper.showWbPerson(WbDetailActivity.this,digs.get(position).uid);

                }
            });
        }
    }

    /**
     * Handles taps on links inside comment text: taps carrying a url do nothing, and taps carrying
     * a uid open that user's profile.
     */
    class CommentSpanClick implements CLEmojiTextView.SpanEventer{

        @Override
        public void on_a_click(String url) {

        }

        @Override
        public void on_a_click(int uid) {
            UIHelper.showWbPerson(WbDetailActivity.this,uid);
        }
    }
}
