/*
 * Wires the fragment's views to its fields once its layout is inflated, and detaches them again.
 * bind looks up each view id in the given source, casts it to the field's type and stores it on
 * the target. The category and tag labels also get click listeners that call the target's picker
 * methods. unbind clears the same eleven fields, so the fragment holds no view references after
 * its view is torn down.
 */
package com.galnoza.repair.module.fm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;

public class FMTabFragment$$ViewBinder<T extends FMTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent from
    // the source, so every id bound here must exist in the layout the fragment inflates.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.radioTop, "field 'radioTop'");
    target.radioTop = finder.castView(view, R.id.radioTop, "field 'radioTop'");
    view = finder.findRequiredView(source, R.id.trackTop, "field 'trackTop'");
    target.trackTop = finder.castView(view, R.id.trackTop, "field 'trackTop'");
    view = finder.findRequiredView(source, R.id.tv_option1, "field 'tv_option1'");
    target.tv_option1 = finder.castView(view, R.id.tv_option1, "field 'tv_option1'");
    view = finder.findRequiredView(source, R.id.tv_option2, "field 'tv_option2'");
    target.tv_option2 = finder.castView(view, R.id.tv_option2, "field 'tv_option2'");
    view = finder.findRequiredView(source, R.id.tv_option3, "field 'tv_option3'");
    target.tv_option3 = finder.castView(view, R.id.tv_option3, "field 'tv_option3'");
    view = finder.findRequiredView(source, R.id.view_option1, "field 'view_option1'");
    target.view_option1 = finder.castView(view, R.id.view_option1, "field 'view_option1'");
    view = finder.findRequiredView(source, R.id.view_option2, "field 'view_option2'");
    target.view_option2 = finder.castView(view, R.id.view_option2, "field 'view_option2'");
    view = finder.findRequiredView(source, R.id.view_option3, "field 'view_option3'");
    target.view_option3 = finder.castView(view, R.id.view_option3, "field 'view_option3'");
    // This view is both a field and a click target, so its description names both; the field and
    // the click listener refer to the same view object.
    view = finder.findRequiredView(source, R.id.trackCat, "field 'trackCat' and method 'showChooseCat'");
    target.trackCat = finder.castView(view, R.id.trackCat, "field 'trackCat'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens the category picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showChooseCat();
      }
    });
    view = finder.findRequiredView(source, R.id.tag, "field 'tag' and method 'showChooseTag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showChooseTag();
      }
    });
  }

  /**
   * Nulls exactly the fields bind set; the click listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.radioTop = null;
    target.trackTop = null;
    target.tv_option1 = null;
    target.tv_option2 = null;
    target.tv_option3 = null;
    target.view_option1 = null;
    target.view_option2 = null;
    target.view_option3 = null;
    target.trackCat = null;
    target.tag = null;
  }
}
