/*
 * Shows a paged list of comments for one repair factory and lets a logged-in user post a comment
 * or delete one of their own. A CommentPresenter does the loading, posting and deleting, and its
 * results come back through the CommentView callbacks. Paging state is shared between the two
 * classes: reFresh sets presenter.page to 1, onGetCommentsSuccess advances it, and isLoadAll
 * blocks further loads once the last page has arrived. onResume fetches the user, and userParam
 * gates posting and deleting. A layout listener scrolls the root so the input footer stays above
 * the soft keyboard.
 */
package com.galnoza.repair.module.repair.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.adapter.BaseAdapterHelper;
import com.galnoza.repair.common.adapter.QuickAdapter;
import com.galnoza.repair.common.utils.StringFormat;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.utils.YouMeng;
import com.galnoza.repair.common.view.materialwidget.DialogAction;
import com.galnoza.repair.common.view.materialwidget.MaterialDialog;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.CommentParam;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultComment;
import com.galnoza.repair.entity.result.ResultDoComment;
import com.galnoza.repair.module.repair.presenter.CommentPresenter;
import com.galnoza.repair.module.repair.presenter.iview.CommentView;

import java.util.HashMap;

public class CommentActivity extends SwipeBackActivity implements CommentView {

    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.commentNumber)
    TextView commentNumber;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.mFooter)
    RelativeLayout mFooter;
    @Bind(R.id.mRoot)
    LinearLayout mRoot;
    /**
     * Set false by reFresh and true once the final page has been added. The last-item listener
     * reads it to decide whether to request another page.
     */
    private Boolean isLoadAll;

    /**
     * Created in initData, so listeners that call it only work once onCreate has finished.
     */
    CommentPresenter presenter;
    private int factoryId;
    /**
     * Stays null until onGetUserInfo delivers a user. A null value blocks posting and deleting.
     */
    UserParam userParam;
    QuickAdapter<CommentParam> adapter;
    /**
     * Total page count reported by the latest list response, compared against presenter.page to
     * detect the last page.
     */
    private int totalPno = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_comment);
        ButterKnife.bind(this);
        // The intent must carry a "data" bundle. If the key is missing, getInt falls back to 0.
        factoryId = getIntent().getBundleExtra("data").getInt("factoryId");
        // Order matters: views and the adapter must exist before listeners are set, and both
        // before initData triggers the first load whose callback uses them.
        initView();
        initEvent();
        initData();
    }

    void initView() {
        textHeadTitle.setText("汽修厂评价");
        controlKeyboardLayout(mRoot, mFooter);
        adapter = new QuickAdapter<CommentParam>(this,
                R.layout.activity_factory_comment_item) {
            @Override
            protected void convert(BaseAdapterHelper helper,
                                   CommentParam item) {
                // The certification icon shows only when is_identify_car is exactly 1. A null city
                // is shown as an empty string.
                helper.setRoundImageUrl(R.id.face, item.owner.face)
                        .setText(R.id.nickName, item.owner.nickname)
                        .setText(R.id.timeandcity,
                                StringFormat.DateFormat_yyyyMMdd(item.addtime) + "  " + invalidValue(item.owner.city))
                        .setText(R.id.content, item.content)
                        .setVisible(R.id.rzIcon, item.owner.is_identify_car == 1);
            }
        };
        
        listView.addFooterView();
        listView.setAdapter(adapter);
    }

    void initEvent() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // presenter.page was already advanced after the previous page, so this call
                // fetches the next one.
                if(!isLoadAll)
                presenter.getComments();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Rows that are not data report id -1 and are skipped. position - 1 steps past the
                // single row the list places before the data, so position 1 maps to adapter item
                // 0.
                if (userParam != null && id != -1) {
                    CommentParam mParam= adapter.getItem(position-1);
                    // Only comments whose account matches the logged-in user's offer deletion. The
                    // id is kept for the dialog callback.
                    if (mParam.account.equals(userParam.account)) {
                        selectedComment =mParam.id;
                        showDelete();
                    }
                }
            }
        });


        content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 监听到键盘回车键时，收起键盘并提交数据
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    doComment();
                }

                // Returning false leaves the key event unconsumed, so the EditText also handles
                // it.
                return false;
            }
        });
    }

    void initData() {
        presenter = new CommentPresenter(factoryId);
        // The view is attached before any request so results can be delivered back here.
        presenter.attachView(this);
        reFresh();
        presenter.getComments();
    }

    @OnClick(R.id.send)
    void doComment() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed whether or not the input passes the checks below.
        imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
        // Login is checked before content. Blank detection uses the trimmed text, but the
        // untrimmed text is what gets sent.
        if (userParam == null)
            ToastUtils.show(CommentActivity.this, "请先登录", Toast.LENGTH_SHORT);
        else if (content.getText().toString().trim().length() == 0)
            ToastUtils.show(CommentActivity.this, "请输入评论内容",
                    Toast.LENGTH_SHORT);
        else
            presenter.doComments(content.getText().toString());
    }

    private int selectedComment;

    MaterialDialog deleteDialog;

    void showDelete() {
        deleteDialog = new MaterialDialog.Builder(this)
                .content("是否删除 此条评论 ?")
                .positiveText("删除").negativeText("取消")
                .positiveColorRes(R.color.login_bottom_line)
                .negativeColorRes(R.color.login_bottom_line)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteDialog.dismiss();
                        if (which.name().equals("POSITIVE"))
                            presenter.delComment(selectedComment);
                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void onGetCommentsSuccess(ResultComment resultComment) {
        // With totalPage 3: on page 1 the adapter is cleared, rows are added and page becomes 2;
        // page 2 adds rows and page becomes 3; page 3 matches totalPno, adds rows and sets
        // isLoadAll. With totalPage 1, the second check ends paging after page 1.
        totalPno = resultComment.data.totalPage;
        commentNumber.setText("评价  (" + resultComment.data.totalRow + ")");

        // Clearing only on page 1 makes a refresh replace the old rows rather than append to them.
        if (presenter.page == 1 && adapter.getCount() != 0)
            adapter.clear();


        if (presenter.page == 1 && resultComment.data.list.isEmpty()) {
            // An empty first page leaves isLoadAll false and page at 1.
            listView.setFooterViewTextNoData();
        } else {
            if (presenter.page > 1 && presenter.page == totalPno) {
                if (resultComment.data.list.size() > 0)//确保一定能加入这最后一条数据
                    adapter.addAll(resultComment.data.list);
                listView.setFooterViewTextNoMoreData();
                isLoadAll=true;
                return;
            }
            adapter.addAll(resultComment.data.list);
            if (presenter.page == 1 && presenter.page == totalPno) {
                listView.setFooterViewTextNoMoreData();
                isLoadAll=true;
                return;
            }
            else
                ++presenter.page;                             //下一次加载下一页数据（普通分页）
        }
    }

    @Override
    public void onDoCommentsSuccess(ResultDoComment resultDoComment) {
        // After a successful post, the input is cleared and the list reloads from page 1 so the
        // new comment appears.
        content.setText("");
        reFresh();
        presenter.getComments();
        ToastUtils.show(CommentActivity.this, "评论成功", Toast.LENGTH_SHORT);
        HashMap<String, String> map = new HashMap<>();
        // userParam is non-null here because doComment refuses to post without it.
        map.put(YouMeng.USER, userParam.account);
        YouMeng.EVENT(this, YouMeng.COMMENT_ACCESS, map);
    }

    @Override
    public void onDelCommentSuccess() {
        // The list is reloaded from page 1 so the deleted row disappears.
        reFresh();
        presenter.getComments();
        ToastUtils.show(CommentActivity.this, "删除成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onDoCommentError(String exp) {
        ToastUtils.show(CommentActivity.this, exp, Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetUserInfo(UserParam userParam) {
        this.userParam = userParam;
    }


    @Override
    public void onNotLoggedIn() {

    }

    /**
     * The adapter is not cleared here; old rows stay visible until the page 1 response clears
     * them.
     */
    void reFresh() {
        isLoadAll = false;
        listView.setFooterViewTextToLoad();
        presenter.page = 1;
    }

    @Override
    public void onFailure(String e) {
        ToastUtils.show(CommentActivity.this, e, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        ToastUtils.show(CommentActivity.this, "您还未登录", Toast.LENGTH_SHORT);
        // Clears the stored login details after the not-logged-in notice.
        EntityConstants.clearLogInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is refetched on each resume, so a login made on another screen takes effect on
        // return.
        presenter.getUserInfo(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter callbacks from reaching a destroyed activity.
        presenter.detachView();
    }

    String invalidValue(String value) {
        if (value == null)
            return "";
        return value;
    }

    /**
     * The listener runs on every layout pass of root, including the ones caused by the keyboard
     * opening or closing.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        //获取root在窗体的可视区域
                        root.getWindowVisibleDisplayFrame(rect);
                        //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                        int rootInvisibleHeight = root.getRootView()
                                .getHeight() - rect.bottom;
                        //若不可视区域高度大于100，则键盘显示
                        if (rootInvisibleHeight > 100) {
                            int[] location = new int[2];
                            //获取scrollToView在窗体的坐标
                            scrollToView.getLocationInWindow(location);
                            //计算root滚动高度，使scrollToView在可见区域的底部
                            int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                            root.scrollTo(0, srollHeight);
                        } else {
                            //键盘隐藏
                            root.scrollTo(0, 0);
                        }
                    }
                });

    }
}
