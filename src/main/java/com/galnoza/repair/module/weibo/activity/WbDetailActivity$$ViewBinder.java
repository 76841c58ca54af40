/*
 * Connects WbDetailActivity's view fields to the views of its inflated layout and wires its back
 * button, then releases those references again. bind looks up each id through the supplied Finder,
 * casts it to the field's declared type and stores it on the target. unbind nulls the same fields.
 * The two methods must stay in step: a field added to bind needs a matching null in unbind, or the
 * activity keeps holding that view after unbinding.
 */
package com.galnoza.repair.module.weibo.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.controls.RoundImageView;
import com.galnoza.repair.module.main.view.SubListView;
import com.galnoza.repair.module.weibo.adapter.CLEmojiTextView;
import com.galnoza.repair.module.weibo.adapter.MyGridView;

public class WbDetailActivity$$ViewBinder<T extends WbDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding. Every lookup uses findRequiredView, so an id missing from the layout
   * fails the whole bind instead of leaving a field null. The quoted string only names the field
   * or method in that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    // castView converts the found View to the type the target field declares, for example
    // RoundImageView for face and MyGridView for the two grids. A layout view of another type
    // therefore fails here rather than later in the activity.
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.info_iv_head, "field 'face'");
    target.face = finder.castView(view, R.id.info_iv_head, "field 'face'");
    view = finder.findRequiredView(source, R.id.info_tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.info_tv_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.info_tv_content, "field 'content'");
    target.content = finder.castView(view, R.id.info_tv_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.partType, "field 'partType'");
    target.partType = finder.castView(view, R.id.partType, "field 'partType'");
    view = finder.findRequiredView(source, R.id.dig, "field 'dig'");
    target.dig = finder.castView(view, R.id.dig, "field 'dig'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.info_tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.info_tv_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.rl4, "field 'rl4'");
    target.rl4 = finder.castView(view, R.id.rl4, "field 'rl4'");
    view = finder.findRequiredView(source, R.id.rl4h, "field 'rl4h'");
    target.rl4h = finder.castView(view, R.id.rl4h, "field 'rl4h'");
    view = finder.findRequiredView(source, R.id.rl5, "field 'rl5'");
    target.rl5 = finder.castView(view, R.id.rl5, "field 'rl5'");
    view = finder.findRequiredView(source, R.id.gv_images, "field 'gv_images'");
    target.gv_images = finder.castView(view, R.id.gv_images, "field 'gv_images'");
    view = finder.findRequiredView(source, R.id.gv_digs, "field 'gv_digs'");
    target.gv_digs = finder.castView(view, R.id.gv_digs, "field 'gv_digs'");
    view = finder.findRequiredView(source, R.id.commList, "field 'commList'");
    target.commList = finder.castView(view, R.id.commList, "field 'commList'");
    // The back button has no field. It is looked up only so a click handler can be attached, and
    // the debouncing listener drops quick repeat taps before it calls goBack.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goBack();
        }
      });
  }

  /**
   * Clears only the fields that bind assigned. The back button's listener stays on the view
   * itself.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.face = null;
    target.name = null;
    target.content = null;
    target.partType = null;
    target.dig = null;
    target.comment = null;
    target.delete = null;
    target.time = null;
    target.rl4 = null;
    target.rl4h = null;
    target.rl5 = null;
    target.gv_images = null;
    target.gv_digs = null;
    target.commList = null;
  }
}
