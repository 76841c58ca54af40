/*
 * Binds a list of TweetParam posts to list rows, each showing author, badge, time, text, an image
 * grid, a grid of likes and a sub-list of comments. It hands like, comment, reply and delete
 * actions to a WbItemPresenter that it attaches to itself in the constructor. That presenter
 * answers through the WbItemView callbacks here, which find the post by tid in the shared list,
 * replace or remove it, and call notifyDataSetChanged to redraw. One PopupWindow with one inflated
 * layout is built on the first onShowPopup and reused for every comment and reply.
 * onCommentSuccess reads that popup, so a popup must have been shown before that callback arrives.
 */
package com.galnoza.repair.module.weibo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.esay.common.utils.DateTimeUtils;
import com.esay.common.utils.StringUtils;
import com.galnoza.repair.R;
import com.galnoza.repair.common.adapter.BaseAdapterHelper;
import com.galnoza.repair.common.adapter.QuickAdapter;
import com.galnoza.repair.common.utils.DisplayUtils;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.controls.RoundImageView;
import com.galnoza.repair.common.view.materialwidget.DialogAction;
import com.galnoza.repair.common.view.materialwidget.MaterialDialog;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.TweetParam;
import com.galnoza.repair.entity.param.WbCommentParam;
import com.galnoza.repair.entity.param.WbDigParam;
import com.galnoza.repair.entity.param.WbImageParam;
import com.galnoza.repair.entity.result.ResultTweet;
import com.galnoza.repair.module.main.view.SubListView;
import com.galnoza.repair.module.ui.UIHelper;
import com.galnoza.repair.module.weibo.presenter.WbItemPresenter;
import com.galnoza.repair.module.weibo.presenter.impl.WbItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WBPersonListViewAdapter extends BaseAdapter implements WbItemView {
    /**
     * 上下文对象
     **/
    private Activity mContext;
    /**
     * 列表数据
     **/
    private List<TweetParam> list;
    /**
     * 填充器
     **/
    private LayoutInflater mInflater;

    private GridViewAdapter gridViewAdapter;//九宫格图片
    private DigGridViewAdapter digGridViewAdapter;//九宫格赞列表
    private boolean isDoing = false;
    WbItemPresenter presenter;

    /**
     * Side length in pixels of one image-grid cell, computed once in the constructor and used by
     * initInfoImages.
     */
    private int wh;

    public WBPersonListViewAdapter(Activity mContext, List<TweetParam> list) {
        super();
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        // Three cells share the screen width minus a 99dp margin, using integer division; e.g. a
        // 1080 px screen where 99dp converts to 297 px gives (1080 - 297) / 3 = 261.
        wh = (SysUtils.getScreenWidth(mContext) - SysUtils.Dp2Px(mContext, 99)) / 3;
        this.list = list;
        presenter = new WbItemPresenter();
        // Attaching this adapter as the presenter's view is what routes the presenter's success
        // and failure callbacks back to the methods below.
        presenter.attachView(this);
    }

    public List<TweetParam> getlist() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list widget shows no rows.
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return (list == null) ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (list == null) ? null : position;
    }

    /**
     * Holds the child views found once when a row is inflated; it is stored as the row's tag so
     * recycled rows skip the findViewById calls.
     */
    static class ViewHolder {
        RoundImageView headphoto;//头像
        TextView disName;//姓名
        RoundImageView partType;//身份
        TextView time;//时间
        CLEmojiTextView content;//内容
        RelativeLayout rl4;
        MyGridView gv_images;//图片显示列表
        RelativeLayout rl4h;
        MyGridView gv_digs;//点赞列表
        RelativeLayout rl5;
        SubListView commList;//评论
        TextView delete;//删除
        TextView dig;//点赞
        TextView comment;//评论
        RelativeLayout rl3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (list.size() == 0) {
            return null;
        }

        ViewHolder holder = null;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder built; otherwise the holder cached in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_weibo, null);
            holder = new ViewHolder();
            holder.headphoto = (RoundImageView) convertView
                    .findViewById(R.id.info_iv_head);
            holder.disName = (TextView) convertView.findViewById(R.id.info_tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.info_tv_time);
            holder.content = (CLEmojiTextView) convertView.findViewById(R.id.info_tv_content);
            holder.rl4 = (RelativeLayout) convertView.findViewById(R.id.rl4);
            holder.rl4h = (RelativeLayout) convertView.findViewById(R.id.rl4h);
            holder.rl3 = (RelativeLayout) convertView.findViewById(R.id.rl3);
            holder.rl5 = (RelativeLayout) convertView.findViewById(R.id.rl5);
            holder.partType = (RoundImageView) convertView.findViewById(R.id.partType);
            holder.gv_images = (MyGridView) convertView.findViewById(R.id.gv_images);
            holder.gv_digs = (MyGridView) convertView.findViewById(R.id.gv_digs);
            holder.commList = (SubListView) convertView.findViewById(R.id.commList);
            holder.delete = (TextView) convertView.findViewById(R.id.delete);
            holder.dig = (TextView) convertView.findViewById(R.id.dig);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The post is captured as final so every listener set below acts on the post bound to this
        // position.
        final TweetParam tweetParam = list.get(position);
        String disName = null;
        String time = null;
        String content = null;
        String headpath = null;
        List<WbImageParam> contentImages = new ArrayList<WbImageParam>();
        if (tweetParam != null) {
            disName = tweetParam.nickname;
            time = tweetParam.dateline;
            content = tweetParam.content;
            headpath = tweetParam.face_url;
            contentImages = tweetParam.imageList;
        }
        if (disName != null && !disName.equals("")) {
            holder.disName.setText(disName);
        }
        // A value of 0 hides the badge and any other value shows it; both branches set visibility
        // so a recycled row does not keep the previous post's badge.
        if (tweetParam.is_party_member == 0) {//党员
            holder.partType.setVisibility(View.GONE);
        } else {
            holder.partType.setVisibility(View.VISIBLE);
        }
        // ifdig 0 selects the not-liked icon and any other value the liked icon.
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        if (tweetParam.ifdig == 0) {
            Drawable drawablego = mContext.getResources().getDrawable(R.drawable.weibo_zan_1);
            drawablego.setBounds(0, 0, drawablego.getMinimumWidth(), drawablego.getMinimumHeight());
            holder.dig.setCompoundDrawables(drawablego, null, null, null);
        } else {//已点赞
            Drawable drawablego = mContext.getResources().getDrawable(R.drawable.weibo_zan_2);
            drawablego.setBounds(0, 0, drawablego.getMinimumWidth(), drawablego.getMinimumHeight());
            holder.dig.setCompoundDrawables(drawablego, null, null, null);
        }
        holder.dig.setText(String.valueOf(tweetParam.digcounts));
        holder.dig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action follows the current state: ifdig 0 sends "dig", anything else sends
                // "undig". The icon and count change only when onDigSuccess delivers the updated
                // post.
                String dig = "dig";
                if (tweetParam.ifdig == 0) {
                    dig = "dig";
                } else {
                    dig = "undig";
                }
                presenter.dig(dig, tweetParam);
            }
        });
        holder.comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null comment argument makes the popup send a top-level comment on the post
                // rather than a reply.
                onShowPopup(v, tweetParam, null);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(mContext).content("是否删除此动态？")
                        .positiveText("是").negativeText(
                        "否").positiveColorRes(R.color.text_color_black)
                        .negativeColorRes(R.color.text_color_black)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The post leaves the list only when the presenter calls
                                // onDeleSuccess, not when the dialog closes.
                                presenter.del(tweetParam);
                            }
                        })
                        .show();

            }
        });

        //初始化图片列表
        if (contentImages != null && contentImages.size() > 0) {
            // The image block is shown only when there is at least one image, and hidden otherwise
            // so recycled rows do not keep old images.
            holder.rl4.setVisibility(View.VISIBLE);
            initInfoImages(holder.gv_images, contentImages);
        } else {
            holder.rl4.setVisibility(View.GONE);
        }
        //判断是否显示删除
        if (tweetParam.uid == EntityConstants.uid) {
            // The delete button is shown only on posts whose uid equals the current user's
            // EntityConstants.uid.
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        //时间
        if (time != null && !time.equals("")) {
            // dateline must hold a number string, since it is parsed as a long before formatting;
            // a non-numeric value throws NumberFormatException here.
            holder.time.setText(DateTimeUtils.formatFriendly(Long.parseLong(time)));
        } else {
            holder.time.setText("");
        }
        //内容
        if (content != null && !content.equals("")) {
            holder.content.setText(content);
        } else {
            holder.content.setText("");
        }
        //头像
        if (headpath != null && !headpath.equals("")) {
            // With no face URL the default face image is set, so a recycled row does not show
            // another user's photo.
            DisplayUtils.displayLowQualityInImageWithFace(headpath, holder.headphoto);
        } else {
            holder.headphoto.setImageResource(R.mipmap.new_default_face);
        }
        holder.headphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if (tweetParam.digList != null && tweetParam.digList.size() > 0) {
            // The likes block is hidden when the like list is null or empty.
            holder.rl4h.setVisibility(View.VISIBLE);
            initDigList(holder.gv_digs, tweetParam.digList);
        } else {
            holder.rl4h.setVisibility(View.GONE);
        }

        if (tweetParam.commentList != null && tweetParam.commentList.size() > 0) {
            holder.rl5.setVisibility(View.VISIBLE);
            // The comment count shown is the size of the comment list carried by the post.
            holder.comment.setText("" + tweetParam.commentList.size());
            // A new QuickAdapter is built for this row on every bind, and the commAdapter field
            // keeps only the one built last.
            commAdapter = new QuickAdapter<WbCommentParam>(mContext, R.layout.item_wb_comment) {
                @Override
                protected void convert(BaseAdapterHelper helper, final WbCommentParam item) {
                    // Each comment shows the nickname and the content behind a fixed separator
                    // character, with every ">：" in the content cut to ">". Tapping the name opens
                    // that user's page; tapping the content either offers to delete one's own
                    // comment or opens a reply popup.
                    helper.setText(R.id.name, item.nickname)
                            .setEmojiText(
                                    R.id.content,
                                    "\uFF1A" + item.content.replace(">：", ">"))
                            .setSpanClickListener(R.id.content, new CommentSpanClick())
                            .setOnClickListener(R.id.name, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UIHelper.showWbPerson(mContext, item.uid);
                                }
                            }).setOnClickListener(R.id.content, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.uid == EntityConstants.uid) {
                                new MaterialDialog.Builder(mContext).content("是否删除我的评论？")
                                        .positiveText("是").negativeText(
                                        "否").positiveColorRes(R.color.text_color_black)
                                        .negativeColorRes(R.color.text_color_black)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // The deletion sends the comment's tid with its
                                                // post; onCommentDelSuccess later swaps in the post
                                                // the presenter returns.
                                                presenter.commentDel(item.tid, tweetParam);
                                            }
                                        })
                                        .show();
                            } else {
                                onShowPopup(v, tweetParam, item);
                            }
                        }
                    });
                }
            };
            commAdapter.addAll(tweetParam.commentList);
            holder.commList.setAdapter(commAdapter);
            // A tap on a comment row repeats the choice made for a tap on its content, looking the
            // comment up by its position in the post's comment list.
            holder.commList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    if (tweetParam.commentList.get(position).uid == EntityConstants.uid) {//当是自己评论时
                        new MaterialDialog.Builder(mContext).content("是否删除我的评论？")
                                .positiveText("是").negativeText(
                                "否").positiveColorRes(R.color.text_color_black)
                                .negativeColorRes(R.color.text_color_black)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        presenter.commentDel(tweetParam.commentList.get(position).tid, tweetParam);
                                    }
                                })
                                .show();
                    } else {
                        onShowPopup(view, tweetParam, tweetParam.commentList.get(position));
                    }
                }
            });
        } else {
            holder.rl5.setVisibility(View.GONE);
            // With no comments the section is hidden and the count reads "0".
            holder.comment.setText("0");
        }
        return convertView;
    }

    @Override
    public void onFailure(String e) {
        // The message passed in is not shown; every failure gives the same short toast.
        ToastUtils.show(mContext,"操作异常",Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {

    }

    @Override
    public void onDigSuccess(TweetParam item) {
        // Linear search by tid; only the first match is replaced. If no post matches, the list is
        // unchanged but the redraw still runs.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).tid == item.tid) {
                list.set(i, item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onCommentSuccess(TweetParam item) {
        ToastUtils.show(mContext, "评论成功", Toast.LENGTH_SHORT);
        // popWindow is assigned only in onShowPopup, which is how a comment is sent from this
        // adapter.
        if (popWindow.isShowing())
            popWindow.dismiss();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).tid == item.tid) {
                list.set(i, item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onDeleSuccess(TweetParam item) {
        ToastUtils.show(mContext, "删除成功", Toast.LENGTH_SHORT);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).tid == item.tid) {
                // The loop stops right after the removal, so the index shift caused by remove is
                // never seen.
                list.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onCommentDelSuccess(TweetParam item) {
        ToastUtils.show(mContext, "删除成功", Toast.LENGTH_SHORT);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).tid == item.tid) {
                // The post returned by the presenter replaces the stored one whole, so its comment
                // list and count redraw from the new data.
                list.set(i, item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void getWbDetail(ResultTweet resultTweet) {

    }

    class CommentSpanClick implements CLEmojiTextView.SpanEventer {

        @Override
        public void on_a_click(int uid) {
        }

        @Override
        public void on_a_click(String url) {

        }
    }

    /**
     * 动态内容图片
     */
    public void initInfoImages(MyGridView gv_images, final List<WbImageParam> images) {
        // Nothing is set up for a null or empty image list; getView also checks this before
        // calling.
        if (images == null || images.size() <= 0) {
            return;
        }
        int w = 0;
        // The image count picks the columns and grid width: 1 image gives one column of wh; 2 or 4
        // give two columns of 2*wh plus one 2dp gap; 3 or 5 to 9 give three columns of 3*wh plus
        // two gaps. E.g. 4 images with wh = 261 and 2dp = 6 px give a 528 px grid. Counts above 9
        // match no case, leaving w at 0 and the column count as it was.
        switch (images.size()) {
            case 1:
                w = wh;
                gv_images.setNumColumns(1);
                break;
            case 4:
            case 2:
                w = (wh * 2) + SysUtils.Dp2Px(mContext, 2);
                gv_images.setNumColumns(2);
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                w = (wh * 3) + (SysUtils.Dp2Px(mContext, 2) * 2);
                gv_images.setNumColumns(3);
                break;
        }
        // The height is wrap-content, so only the width is fixed and rows grow with the number
        // of images.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        gv_images.setLayoutParams(lp);
        gridViewAdapter = new GridViewAdapter(mContext, images);
        gv_images.setAdapter(gridViewAdapter);
        gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // For each image the viewer gets three parallel arrays in list order: a thumbnail
                // path under EntityConstants.RootWbThum named after the last segment of imageurl,
                // the last segment of photo as a file name, and photo itself as the URL.
                if (images.size() == 0) {
                    return;
                }
                int _size = images.size();
                String[] _thums = new String[_size];
                String[] _names = new String[_size];
                String _dir = EntityConstants.RootWbImage.getAbsolutePath();
                String[] _urls = new String[_size];
                for (int i = 0; i < images.size(); i++) {
                    WbImageParam _iitem = images.get(i);
                    _thums[i] = new File(EntityConstants.RootWbThum, _iitem.imageurl.substring(_iitem.imageurl.lastIndexOf('/') + 1)).getAbsolutePath();
                    // lastIndexOf returns -1 when there is no '/', so substring(0) then keeps the
                    // whole string; e.g. "img/2/b.jpg" yields "b.jpg" and "b.jpg" stays "b.jpg".
                    _names[i] = _iitem.photo.substring(_iitem.photo.lastIndexOf('/') + 1);
                    _urls[i] = _iitem.photo;
                }
                Intent _intent = new Intent();
                _intent.setClass(mContext, Lookpicture.class);
                // The tapped position makes the viewer open on the image that was touched.
                _intent.putExtra("index", position);
                _intent.putExtra("thums", _thums);
                _intent.putExtra("names", _names);
                _intent.putExtra("dir", _dir);
                _intent.putExtra("urls", _urls);
                _intent.putExtra("show_page_number", true);// 显示页码
                mContext.startActivity(_intent);

            }

        });
    }


    /**
     * 赞的list
     */
    public void initDigList(MyGridView gv_digs, final List<WbDigParam> digs) {
        if (digs == null || digs.size() <= 0) {
            return;
        }
        // The like grid is always as wide as seven 30dp faces with six 2dp gaps, whatever the number
        // of likes.
        int w = (SysUtils.Dp2Px(mContext, 30) * 7) + (SysUtils.Dp2Px(mContext, 2) * 6);
        // At a density where 1dp is 3 px this gives 90 * 7 + 6 * 6 = 666 px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        gv_digs.setLayoutParams(lp);
        digGridViewAdapter = new DigGridViewAdapter(mContext, digs);
        gv_digs.setAdapter(digGridViewAdapter);
        gv_digs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * One popup and one content view serve all rows; both stay null until the first onShowPopup
     * and are then reused.
     */
    PopupWindow popWindow;
    View commentView;

    /**
     * @param item  朋友圈item
     * @param cItem 被评论的评论对象
     */
    public void onShowPopup(final View v, final TweetParam item, final WbCommentParam cItem) {
        // The layout is inflated once, so the same edit field and send button are found on every
        // later show.
        if (commentView == null)
            this.commentView = mContext.getLayoutInflater()
                    .inflate(R.layout.popwindow_comment, null);
        if (popWindow == null) {
            popWindow = new PopupWindow(
                    commentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Focusable lets the edit field take typing. A non-null background together with
        // outside-touchable lets a touch outside the popup dismiss it.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each setSoftInputMode call replaces the mode set before it, so adjust-resize is the mode
        // in effect.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The popup is anchored to the bottom of the window that holds the tapped view, with no
        // offset.
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        final CLEmojiEditView popup_live_comment_edit = (CLEmojiEditView) commentView.findViewById(R.id.popup_live_comment_edit);
        TextView popup_live_comment_send = (TextView) commentView.findViewById(R.id.popup_live_comment_send);
        // A reply shows "@" plus the replied-to nickname as a hint, a top-level comment shows a
        // general prompt.
        if (cItem != null) {
            popup_live_comment_edit.setHint("@" + cItem.nickname);
        } else {
            popup_live_comment_edit.setHint("说点什么吧");
        }
        // The send listener is set again on every show, so it always uses the post and comment of
        // the latest call. Blank text sends nothing, and the popup stays open until
        // onCommentSuccess closes it.
        popup_live_comment_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(popup_live_comment_edit.getText().toString())) {
                    // The text sent comes from get_transfer_text, while the emptiness check above
                    // uses the plain getText value.
                    String cm = popup_live_comment_edit.get_transfer_text();
                    if (cItem != null) {
                        // A reply is sent as "@" + nickname + " ：" + text, together with the tid
                        // of the comment being answered and its post.
                        presenter.replyComment("@" + cItem.nickname + " ：" + cm, cItem.tid, item);
                    } else {
                        presenter.comment(cm, item);
                    }
                }
            }

        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal hides the keyboard and empties the field, so the reused popup opens
                // blank next time.
                closeKeyboard(popup_live_comment_edit.getWindowToken());
                popup_live_comment_edit.setText("");
            }
        });

        // The keyboard is requested 200ms later, so the popup and its edit field are in place
        // first. The call runs on the Timer's background thread; a new Timer is created on every
        // show and cancelled once its task has run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showKeyboard(popup_live_comment_edit);
                timer.cancel();
            }
        }, 200);
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks the input method to show without forcing it.
        imm.showSoftInput(view, 0);
    }

    private void closeKeyboard(IBinder token) {
        InputMethodManager imm = (InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method service is available.
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    public void addNewData(TweetParam newItem) {
        // New posts go to the front, so they appear at the top of the list.
        list.add(0, newItem);
        notifyDataSetChanged();
    }

    public void addAll(List<TweetParam> elem) {
        // Further posts are appended after the current ones, in the order given.
        list.addAll(elem);
        notifyDataSetChanged();
    }

    /**
     * Holds only the comment adapter built by the latest getView for a row that has comments.
     */
    private QuickAdapter<WbCommentParam> commAdapter;

    public void clear() {
        // Clears the same list object the caller passed in, then redraws with no rows.
        list.clear();
        notifyDataSetChanged();
    }
}
