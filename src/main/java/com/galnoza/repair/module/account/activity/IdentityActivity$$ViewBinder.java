/*
 * Connects an IdentityActivity to its layout. bind fetches each required view by id from the
 * Finder, casts eight of them and stores them in the activity's fields. It attaches debouncing
 * click listeners for back, submit, the name or type row and the picture row. The typeNameLayout
 * and picLayout views only get listeners and are not stored. unbind nulls the eight stored fields
 * and leaves the four listeners attached.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.materialwidget.FancyButton;

public class IdentityActivity$$ViewBinder<T extends IdentityActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = (View) finder.findRequiredView(source, R.id.typeNameLabel, "field 'typeNameLabel'");
        target.typeNameLabel = (TextView) finder.castView(view, R.id.typeNameLabel, "field 'typeNameLabel'");
        view = (View) finder.findRequiredView(source, R.id.typeName, "field 'typeName'");
        target.typeName = (TextView) finder.castView(view, R.id.typeName, "field 'typeName'");
        // The pic id fills the field named image, and the description uses the field name, which
        // is what a lookup error would report.
        view = (View) finder.findRequiredView(source, R.id.pic, "field 'image'");
        target.image = (ImageView) finder.castView(view, R.id.pic, "field 'image'");
        // btnBack is cast to TextView. If the layout declares another incompatible type, the cast
        // step reports an error instead of binding.
        view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
        target.btnBack = (TextView) finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
        // The submit view is cast to FancyButton, so the activity can change its text and enabled
        // state.
        view = (View) finder.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'doSure'");
        target.btnSure = (FancyButton) finder.castView(view, R.id.btnSure, "field 'btnSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doSure();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.imgTypeExpr, "field 'imgTypeExpr'");
        target.imgTypeExpr = (TextView) finder.castView(view, R.id.imgTypeExpr, "field 'imgTypeExpr'");
        view = (View) finder.findRequiredView(source, R.id.tipExpr, "field 'tipExpr'");
        target.tipExpr = (TextView) finder.castView(view, R.id.tipExpr, "field 'tipExpr'");
        // The row is looked up only to route taps to commEvent, which opens the name editor or the
        // model picker.
        view = (View) finder.findRequiredView(source, R.id.typeNameLayout, "method 'commEvent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commEvent();
            }
        });
        // Tapping the picture row opens the camera or gallery choice through showPicDialog.
        view = (View) finder.findRequiredView(source, R.id.picLayout, "method 'showPicDialog'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showPicDialog();
            }
        });
    }

    /**
     * Only the eight fields are cleared. The listeners attached in bind are not removed.
     */
    @Override
    public void unbind(T target) {
        target.textHeadTitle = null;
        target.typeNameLabel = null;
        target.typeName = null;
        target.image = null;
        target.btnBack = null;
        target.btnSure = null;
        target.imgTypeExpr = null;
        target.tipExpr = null;
    }
}
