/*
 * Fills the annotated view fields of a CommentActivity from its inflated layout and wires the send
 * view to the activity's doComment method. For each field, bind looks up the view by resource id,
 * casts it to the field's type and assigns it. unbind clears the same seven fields.
 */
package com.galnoza.repair.module.repair.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method in the error ButterKnife raises when the id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.commentNumber, "field 'commentNumber'");
    target.commentNumber = finder.castView(view, R.id.commentNumber, "field 'commentNumber'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.mFooter, "field 'mFooter'");
    target.mFooter = finder.castView(view, R.id.mFooter, "field 'mFooter'");
    view = finder.findRequiredView(source, R.id.mRoot, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.mRoot, "field 'mRoot'");
    // The send view has no field of its own; only its click is bound. The debouncing listener
    // ignores repeat taps that arrive before the previous tap has been dispatched.
    view = finder.findRequiredView(source, R.id.send, "method 'doComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doComment();
      }
    });
  }

  /**
   * Clearing the fields stops the activity from holding views after teardown. The click listener
   * set on send is not removed here.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.textHeadTitle = null;
    target.btnBack = null;
    target.commentNumber = null;
    target.content = null;
    target.mFooter = null;
    target.mRoot = null;
  }
}
