/*
 * Connects ProductIntroActivity to its layout: bind looks up the header title and photo views by
 * id, casts them into the activity's fields, and wires the back button to goBack, while unbind
 * clears both fields so the activity no longer references the layout's views.
 */
package com.galnoza.repair.module.extendInsure.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;

public class ProductIntroActivity$$ViewBinder<T extends ProductIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'title'");
    target.title = finder.castView(view, R.id.textHeadTitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.photoView, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photoView, "field 'photoView'");
    // The back button is looked up but never stored, so only its click listener holds it and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.photoView = null;
  }
}
