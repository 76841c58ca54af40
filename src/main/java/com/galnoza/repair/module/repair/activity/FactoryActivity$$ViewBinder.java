/*
 * Wires the views of the FactoryActivity layout into the activity's fields and routes clicks on
 * five views to its handler methods. ButterKnife.bind on the activity reaches bind, which, for
 * each id, finds the view in the source and casts it to the field's declared type. For click
 * targets it also attaches a listener that calls the matching method on the target. unbind clears
 * only the fields, so the listeners set in bind stay on their views.
 */
package com.galnoza.repair.module.repair.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.module.repair.widget.ScoreStar;
import com.galnoza.repair.module.repair.widget.SegmentationEquilongTextView;

public class FactoryActivity$$ViewBinder<T extends FactoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind call, in declaration order. The description strings are used only in the
   * error text, so a missing or wrongly typed view fails with the field or method name it was
   * meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, so every id listed here must
    // exist in activity_factory or binding stops at that point.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitlel'");
    // The field is spelled textHeadTitlel on the activity, and the binder must use that exact name
    // even though the id is textHeadTitle.
    target.textHeadTitlel = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitlel'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.thumbnail, "field 'thumbnail'");
    // This view is both a field and a click target, so the description names both uses for the
    // error message.
    view = finder.findRequiredView(source, R.id.name, "field 'name' and method 'showWeb'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a double tap on the name opens showWeb once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showWeb();
      }
    });
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.scoreText, "field 'scoreText'");
    target.scoreText = finder.castView(view, R.id.scoreText, "field 'scoreText'");
    // The field scoreStar is bound from the id starScore; the names differ, and only the id
    // decides which view is found.
    view = finder.findRequiredView(source, R.id.starScore, "field 'scoreStar'");
    target.scoreStar = finder.castView(view, R.id.starScore, "field 'scoreStar'");
    view = finder.findRequiredView(source, R.id.serviceArea, "field 'serviceArea'");
    target.serviceArea = finder.castView(view, R.id.serviceArea, "field 'serviceArea'");
    view = finder.findRequiredView(source, R.id.jixiu, "field 'jixiu'");
    target.jixiu = finder.castView(view, R.id.jixiu, "field 'jixiu'");
    view = finder.findRequiredView(source, R.id.banjin, "field 'banjin'");
    target.banjin = finder.castView(view, R.id.banjin, "field 'banjin'");
    view = finder.findRequiredView(source, R.id.youqi, "field 'youqi'");
    target.youqi = finder.castView(view, R.id.youqi, "field 'youqi'");
    view = finder.findRequiredView(source, R.id.diangong, "field 'diangong'");
    target.diangong = finder.castView(view, R.id.diangong, "field 'diangong'");
    view = finder.findRequiredView(source, R.id.brandConcept, "field 'brandConcept'");
    target.brandConcept = finder.castView(view, R.id.brandConcept, "field 'brandConcept'");
    // The four views from here on have no field on the activity; they are looked up only to attach
    // click listeners.
    view = finder.findRequiredView(source, R.id.maintenanerStar, "method 'showStar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showStar();
      }
    });
    view = finder.findRequiredView(source, R.id.navigate, "method 'showNav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showNav();
      }
    });
    view = finder.findRequiredView(source, R.id.call, "method 'showCallDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showCallDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.comment, "method 'showComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showComment();
      }
    });
  }

  /**
   * Nulls each of the fourteen fields set in bind; the five click listeners are not removed.
   */
  @Override public void unbind(T target) {
    target.textHeadTitlel = null;
    target.btnBack = null;
    target.thumbnail = null;
    target.name = null;
    target.address = null;
    target.tag = null;
    target.scoreText = null;
    target.scoreStar = null;
    target.serviceArea = null;
    target.jixiu = null;
    target.banjin = null;
    target.youqi = null;
    target.diangong = null;
    target.brandConcept = null;
  }
}
