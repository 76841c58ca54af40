/*
 * Renders a list of TweetParam posts as feed rows, each with author, time, text, an image grid, a
 * grid of likers and a nested comment list. Taps on like, comment, delete and comment rows go to a
 * WbItemPresenter that is attached in the constructor. The presenter answers through the
 * WbItemView callbacks, which find the post by tid in the shared list, replace or remove it, and
 * call notifyDataSetChanged to redraw. Comment entry goes through one PopupWindow, created lazily
 * and reused by every row; each onShowPopup call rewires it for the post or comment being
 * answered. The list given to the constructor is kept as is, so addNewData, addAll and clear
 * change the caller's list too.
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

public class WBListViewAdapter extends BaseAdapter implements WbItemView {
	private LayoutInflater mInflater;
	private Activity mContext;
	/**
	 * Pixel width of one image cell: screen width minus 99dp, split three ways. For example, a
	 * 1080px screen at density 3 gives (1080 - 297) / 3 = 261.
	 */
	private int wh;
    private List<TweetParam> list;
	private boolean isDoing=false;
	/**
	 * Each row bind overwrites these two fields, so they only ever hold the adapters of the row
	 * bound last.
	 */
	private GridViewAdapter gridViewAdapter;
	private DigGridViewAdapter digGridViewAdapter;
	WbItemPresenter presenter;

	/**
	 * Attaching this adapter as the presenter's view makes the dig, comment and delete results
	 * arrive in the callbacks below.
	 */
	public WBListViewAdapter(Activity context, List<TweetParam> list) {
		mInflater = LayoutInflater.from(context);
		this.mContext = context;
		wh = (SysUtils.getScreenWidth(context) - SysUtils.Dp2Px(context, 99)) / 3;
		this.list=list;
		presenter=new WbItemPresenter();
		presenter.attachView(this);

	}
	public List<TweetParam> getlist(){
		return this.list;
	}
	@Override
	public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return (null == list ? 0 : list.size());
	}

	@Override
	public Object getItem(int position) {
        return (null == list ? null : list.get(position));

	}

	@Override
	public long getItemId(int position) {
        return (null == list ? null : position);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 if(list.size()==0){
        	 return null;
         }
        ViewHolder holder;
        // Recycled rows reuse the cached holder, which still shows the previous post. Every branch
        // below therefore sets both the visible and the gone state, or both the text and the empty
        // text, so that nothing from the old row remains.
        if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_weibo, null);
				holder=new ViewHolder();
				holder.headphoto = (RoundImageView) convertView
						.findViewById(R.id.info_iv_head);
				holder.disName = (TextView) convertView
						.findViewById(R.id.info_tv_name);
				holder.time = (TextView) convertView
						.findViewById(R.id.info_tv_time);
				holder.content = (CLEmojiTextView) convertView
						.findViewById(R.id.info_tv_content);
				holder.rl4= (RelativeLayout) convertView
						.findViewById(R.id.rl4);
			    holder.rl4h= (RelativeLayout) convertView
						.findViewById(R.id.rl4h);
				holder.rl3= (RelativeLayout) convertView
						.findViewById(R.id.rl3);
				holder.rl5= (RelativeLayout) convertView
						.findViewById(R.id.rl5);
				holder.partType= (RoundImageView) convertView
						.findViewById(R.id.partType);
				holder.delete= (TextView) convertView
						.findViewById(R.id.delete);
				holder.gv_images=(MyGridView) convertView
						.findViewById(R.id.gv_images);
				holder.gv_digs=(MyGridView) convertView
						.findViewById(R.id.gv_digs);
				holder.commList=(SubListView) convertView
						.findViewById(R.id.commList);
				holder.dig= (TextView) convertView.findViewById(R.id.dig);
				holder.comment= (TextView) convertView.findViewById(R.id.comment);
				convertView.setTag(holder);
         } else {
                holder = (ViewHolder) convertView.getTag();
            }

			// These defaults stay in place when the list holds a null at this position.
			String name=null, time=null, content=null,headpath=null;
			List<WbImageParam> contentImages=new ArrayList<>();
			TweetParam tweetParam=list.get(position);
            if(tweetParam!=null){
                 name=tweetParam.nickname;
				 time=tweetParam.dateline;
			     content=tweetParam.content;
				 headpath=tweetParam.face_url;
	             contentImages=tweetParam.imageList;
            }

			if (name != null&&!name.equals("")) {
				holder.disName.setText(name);
			} else {
				holder.disName.setText("");
			}
		// A nonzero is_party_member shows the badge image.
		if(tweetParam.is_party_member==0){
				holder.partType.setVisibility(View.GONE);
		}else {
				holder.partType.setVisibility(View.VISIBLE);
		}
		// An ifdig of 0 picks the not-liked icon. setCompoundDrawables draws with the bounds it is
		// given, so the bounds are set to the drawable's minimum size first.
		if(tweetParam.ifdig==0){
			Drawable drawable=mContext.getResources().getDrawable(R.drawable.weibo_zan_1);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.dig.setCompoundDrawables(drawable, null, null, null);
		}else
		{
			Drawable drawable=mContext.getResources().getDrawable(R.drawable.weibo_zan_2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.dig.setCompoundDrawables(drawable, null, null, null);
		}
		holder. dig.setText(String.valueOf(tweetParam.digcounts));
		// Rebound on every getView so the click uses this row's tweetParam. The current ifdig
		// decides whether to send dig or undig, and onDigSuccess later swaps in the updated post.
		holder. dig.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String type=null;
					if(tweetParam.ifdig==0){
						type="dig";
					}else
					{
						type="undig";
					}
					presenter.dig(type,tweetParam);
				}
			});
            // Opens the popup for a top-level comment; a null comment item means no reply target.
            holder.comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onShowPopup(v,tweetParam,null);
				}
			});
			// Deletion asks for confirmation first. presenter.del ends in onDeleSuccess, which
			// removes the post from the list.
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new MaterialDialog.Builder(mContext)
							.content("是否删除此动态？")
							.positiveText("是")
							.negativeText("否")
							.positiveColorRes(R.color.text_color_black)
							.negativeColorRes(R.color.text_color_black)
							.onPositive(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									presenter.del(tweetParam);
								}
							})
							.show();
				}
			});

			if(contentImages!=null&&contentImages.size()>0){
				holder.rl4.setVisibility(View.VISIBLE);
				initInfoImages(holder.gv_images, contentImages);
			}else{
				holder.rl4.setVisibility(View.GONE);
			}
			// Only the current user's own posts, where the uid matches EntityConstants.uid, show
			// the delete button.
			if(tweetParam.uid==EntityConstants.uid){
				holder.delete.setVisibility(View.VISIBLE);
			}else{
				holder.delete.setVisibility(View.GONE);
			}

			if (time != null&&!time.equals("")) {
				// dateline must hold a numeric string. Long.parseLong throws NumberFormatException
				// on anything else before formatFriendly is reached.
				holder.time.setText(DateTimeUtils .formatFriendly(Long.parseLong(time)));
			} else {
				holder.time.setText("");
			}

			if (content != null&&!content.equals("")) {
				holder.content.setText(content);
			} else {
				holder.content.setText("");
			}

		if (headpath!= null&&!headpath.equals("")) {
			DisplayUtils.displayLowQualityInImageWithFace(headpath,holder.headphoto);
		} else {
			holder.headphoto.setImageResource(R.mipmap.new_default_face);
		}

		holder.headphoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UIHelper.showWbPerson(mContext,tweetParam.uid);
			}
		});
			// The likers grid appears only when digList has entries.
			if(tweetParam.digList!=null&&tweetParam.digList.size()>0){
			     holder.rl4h.setVisibility(View.VISIBLE);
				initDigList(holder.gv_digs,tweetParam.digList);
			}else{
				holder.rl4h.setVisibility(View.GONE);
			}
			// The comment button shows the number of comments; a post without comments shows 0 and
			// hides the comment block.
			if(tweetParam.commentList!=null&&tweetParam.commentList.size()>0){
				holder.rl5.setVisibility(View.VISIBLE);
				holder.comment. setText(""+tweetParam.commentList.size());
				// A new QuickAdapter is built on each bind and stored in the shared commAdapter
				// field. The nested list itself only keeps the adapter that was set on it.
				commAdapter=new QuickAdapter<WbCommentParam>(mContext,R.layout.item_wb_comment) {
					@Override
					protected void convert(BaseAdapterHelper helper, final WbCommentParam item) {
						// The content is shown after a full-width colon, and any full-width colon
						// that follows a '>' is removed. Span taps on user links go to
						// CommentSpanClick.
						helper
								.setText(R.id.name, item.nickname)
								.setEmojiText(R.id.content,"："+item.content.replace(">：",">"))
								.setSpanClickListener(R.id.content,new CommentSpanClick())
								.setOnClickListener(R.id.name, new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										UIHelper.showWbPerson(mContext,item.uid);
									}
								})
								.setOnClickListener(R.id.content, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Tapping your own comment offers to delete it. Tapping
										// anyone else's opens the reply popup addressed to that
										// commenter.
										if(item.uid==EntityConstants.uid){
											new MaterialDialog.Builder(mContext)
													.content("是否删除我的评论？")
													.positiveText("是")
													.negativeText("否")
													.positiveColorRes(R.color.text_color_black)
													.negativeColorRes(R.color.text_color_black)
													.onPositive(new MaterialDialog.SingleButtonCallback() {
														@Override
														public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
															presenter.commentDel(item.tid,tweetParam);
														}
													})
													.show();
										}else{
											onShowPopup(v,tweetParam,item);
										}
									}
								})
						;
					}
				};
				commAdapter.addAll(tweetParam.commentList);
				holder.commList.setAdapter(commAdapter);
				// The same own-or-other rule applies to whole-row taps in the nested list.
				// position here is the comment's index and hides the outer row position.
				holder.commList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
						if(tweetParam.commentList.get(position).uid==EntityConstants.uid){
							new MaterialDialog.Builder(mContext)
									.content("是否删除我的评论？")
									.positiveText("是")
									.negativeText("否")
									.positiveColorRes(R.color.text_color_black)
									.negativeColorRes(R.color.text_color_black)
									.onPositive(new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
											presenter.commentDel(tweetParam.commentList.get(position).tid,tweetParam);
										}
									})
									.show();
						}else{
							onShowPopup(view,tweetParam,tweetParam.commentList.get(position));
						}
					}
				});
			}else{
				holder.rl5.setVisibility(View.GONE);
				holder.comment. setText("0");
			}

        return convertView;
	}
	@Override
	public void onNotLogin() {

	}

	@Override
	public void onFailure(String msg) {
		// The message from the presenter is dropped; every failure shows the same short toast.
		ToastUtils.show(mContext,"操作异常",Toast.LENGTH_SHORT);
	}

	@Override
	public void onDigSuccess(TweetParam twParam) {
		// Linear search for the first post with the same tid, which is then replaced by the
		// returned post. With no match the list stays the same, but it is still refreshed.
		for(int i=0;i<list.size();i++){
			if(list.get(i).tid==twParam.tid){
				list.set(i,twParam);
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void onCommentSuccess(TweetParam twParam) {
		ToastUtils.show(mContext,"评论成功",Toast.LENGTH_SHORT);
		// popWindow already exists here, because a comment can only be sent from the popup that
		// onShowPopup created.
		if(popWindow.isShowing()){
			popWindow.dismiss();
		}
		for(int i=0;i<list.size();i++){
			if(list.get(i).tid==twParam.tid){
				list.set(i,twParam);
				break;
			}
		}
		notifyDataSetChanged();

	}

	@Override
	public void onDeleSuccess(TweetParam twParam) {
		ToastUtils.show(mContext,"删除成功",Toast.LENGTH_SHORT);
		// Removes only the first post whose tid matches, then redraws.
		for(int i=0;i<list.size();i++){
			if(list.get(i).tid==twParam.tid){
				list.remove(i);
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void onCommentDelSuccess(TweetParam twParam) {
		ToastUtils.show(mContext,"删除成功",Toast.LENGTH_SHORT);
		// The returned post carries the updated commentList, so replacing it redraws the row
		// without the deleted comment.
		for(int i=0;i<list.size();i++){
			if(list.get(i).tid==twParam.tid){
				list.set(i,twParam);
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void getWbDetail(ResultTweet resultTweet) {

	}

	/**
	 * Caches the child views of one row layout so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		RoundImageView headphoto;
		TextView disName;
		TextView time;
		CLEmojiTextView content;
		RelativeLayout rl4,rl3,rl5,rl4h;
		MyGridView gv_images;
		MyGridView gv_digs;
		TextView dig;
		TextView comment;
		SubListView commList;
		RoundImageView partType;
		TextView delete;
	}

	/**
	 * The image count sets the column count and the grid width. With wh = 261 and 2dp = 6px: 1
	 * image gives 1 column and 261px; 2 or 4 images give 2 columns and 528px; 3 or 5 to 9 images
	 * give 3 columns and 795px. Counts above nine hit the default branch and keep w at 0.
	 */
	public void initInfoImages(MyGridView grid,List<WbImageParam> tImglst){

		if (tImglst != null && tImglst.size() > 0) {
			int w = 0;
			switch (tImglst.size()) {
				case 1:
					w = wh;
					grid.setNumColumns(1);
					break;
				case 2:
				case 4:
					w = wh * 2 + SysUtils.Dp2Px(mContext, 2);
					grid.setNumColumns(2);
					break;
				case 3:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					w = wh * 3 + SysUtils.Dp2Px(mContext, 2) * 2;
					grid.setNumColumns(3);
					break;
				default:
					break;
			}
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
			grid.setLayoutParams(lp);
			gridViewAdapter = new GridViewAdapter(mContext, tImglst);
			grid.setAdapter(gridViewAdapter);
			// A tap builds three parallel arrays, one entry per image, and starts the Lookpicture
			// activity at the tapped index, with page numbering on.
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    if(tImglst.size()==0)
						return;
					int _size=tImglst.size();
					String[] _thums = new String[_size];
					String[] _names = new String[_size];
					String _dir = EntityConstants.RootWbImage.getAbsolutePath();
					String[] _urls = new String[_size];
					for (int i=0;i<tImglst.size();i++) {
						WbImageParam _iitem=tImglst.get(i);
						// The thumbnail path is the last segment of imageurl placed under
						// RootWbThum; for example, "a/b/p1.jpg" becomes RootWbThum/p1.jpg. The
						// name and URL come from photo in the same way.
						_thums[i] = new File(EntityConstants.RootWbThum,_iitem.imageurl.substring(_iitem.imageurl.lastIndexOf('/') + 1)).getAbsolutePath();
						_names[i] = _iitem.photo.substring(_iitem.photo.lastIndexOf('/') + 1);
						_urls[i] = _iitem.photo;

					}
					Intent _intent = new Intent();
					_intent.setClass(mContext, Lookpicture.class);
					_intent.putExtra("index", index);
					_intent.putExtra("thums", _thums);
					_intent.putExtra("names", _names);
					_intent.putExtra("dir", _dir);
					_intent.putExtra("urls", _urls);
					_intent.putExtra("show_page_number", true);
					mContext.startActivity(_intent);
				}
			});
		}

	}

	/**
	 * Lays out the likers' faces at a fixed width. Tapping a face opens that user's profile,
	 * looked up by the index in digs.
	 */
	public void initDigList(MyGridView grid,final List<WbDigParam> digs){

		if (digs != null && digs.size() > 0) {
			// The like grid is sized as seven 30dp faces plus six 2dp gaps.
			int w = SysUtils.Dp2Px(mContext, 30) * 7 + SysUtils.Dp2Px(mContext, 2) * 6;

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
			grid.setLayoutParams(lp);
			digGridViewAdapter = new DigGridViewAdapter(mContext, digs);
			grid.setAdapter(digGridViewAdapter);
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    UIHelper.showWbPerson(mContext,digs.get(index).uid);
				}
			});
		}

	}
	private QuickAdapter<WbCommentParam> commAdapter;
	/**
	 * Created on the first onShowPopup call, then reused for every row and every later comment.
	 */
	PopupWindow popWindow;

	View commentView;

	/**
	 * Shows the shared comment popup at the bottom of the screen. A null cItem means a comment on
	 * the post itself; otherwise it is a reply, with the commenter's nickname as hint.
	 */
	public void onShowPopup(View v, final TweetParam item,final WbCommentParam cItem) {
		if (commentView==null) {
			commentView = mContext.getLayoutInflater().inflate(
					R.layout.popwindow_comment, null);
		}
		if(popWindow==null){
			popWindow=new PopupWindow(commentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		CLEmojiEditView popup_live_comment_edit = (CLEmojiEditView) commentView
				.findViewById(R.id.popup_live_comment_edit);
		TextView popup_live_comment_send = (TextView) commentView
				.findViewById(R.id.popup_live_comment_send);
		if(cItem!=null){
			popup_live_comment_edit.setHint("@"+cItem.nickname);
		}else{
			popup_live_comment_edit.setHint("说点什么吧");
		}
		// Replaced on each call, so a send always goes to the latest item and cItem. Empty input
		// is ignored. A reply is sent as "@nickname ：text" together with the comment's tid.
		popup_live_comment_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!StringUtils.isEmpty(popup_live_comment_edit.getText().toString())) {
					String cm =popup_live_comment_edit.get_transfer_text();
					if(cItem!=null){
						presenter.replyComment("@"+cItem.nickname+" ："+cm,cItem.tid,item);
					}else{
						presenter.comment(cm,item);
					}
				}
			}
		});
		// On dismiss, the keyboard is hidden and the text is cleared, so the next opening starts
		// empty whichever row opens it.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				closeKeyboard(popup_live_comment_edit.getWindowToken());
				popup_live_comment_edit.setText("");
			}
		});
		// Delay the keyboard request until the popup has been shown
		final Timer timer = new Timer();
		// Runs once after 200 ms, and the timer cancels itself after that single run.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {

				showKeyboard(popup_live_comment_edit);
				timer.cancel();
			}
		}, 200);
	}

	private void showKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(view, 0);
	}

	/**
	 * The keyboard is hidden only when the input method service is available.
	 */
	private void closeKeyboard(IBinder token) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(token, 0);
		}
	}

	/**
	 * New posts go in at the top, position 0.
	 */
	public void addNewData(TweetParam newItem) {
		list.add(0, newItem);
		notifyDataSetChanged();
	}


	/**
	 * Appends to the end, as when a further page of posts is loaded.
	 */
	public void addAll(List<TweetParam> elem) {
		this.list.addAll(elem);
		notifyDataSetChanged();
	}

	public void clear() {
		this.list.clear();
		notifyDataSetChanged();
	}

	/**
	 * Handles taps on spans inside comment text. A uid span opens that user's profile; URL spans
	 * do nothing.
	 */
	class CommentSpanClick implements CLEmojiTextView.SpanEventer {

		@Override
		public void on_a_click(String url) {
		}

		@Override
		public void on_a_click(int uid) {
			UIHelper.showWbPerson(mContext,uid);
		}
	}
}
