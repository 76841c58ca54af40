/*
 * Connects InfoActivity's fields and click handlers to the views in its layout. bind looks up each
 * id through the Finder, casts the view to the field's declared type and stores it on the target.
 * For eight of those views it also installs a click listener that calls the matching method on the
 * target. unbind clears the same twenty fields that bind set, so it belongs after bind, once the
 * views are no longer in use.
 */
package com.galnoza.repair.module.account.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.controls.RoundImageView;

/**
 * The generic bound lets the binder fill fields on InfoActivity or a subclass; it assigns the
 * fields directly, so they cannot be private in InfoActivity.
 */
public class InfoActivity$$ViewBinder<T extends com.galnoza.repair.module.account.activity.InfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn; after a lookup it also serves as the view that
    // receives a listener, before the next lookup replaces it.
    View view;
    // findRequiredView fails with an error that includes the description string when the id is not
    // found under source, so every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    // castView converts the found view to the field's type, TextView here; if the layout declares
    // a different widget type for this id, binding fails at this point.
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'goBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The anonymous listener captures the final target, so a tap on the back button calls goBack
    // on the activity bound here; the debouncing base class collapses rapid repeat taps into one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.face, "field 'face'");
    // face is cast to RoundImageView, so the layout must declare that widget type for this id.
    target.face = finder.castView(view, R.id.face, "field 'face'");
    view = finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.driving, "field 'driving'");
    target.driving = finder.castView(view, R.id.driving, "field 'driving'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.personIdentifyNo, "field 'personIdentifyNo'");
    target.personIdentifyNo = finder.castView(view, R.id.personIdentifyNo, "field 'personIdentifyNo'");
    view = finder.findRequiredView(source, R.id.personIdentifyYes, "field 'personIdentifyYes'");
    target.personIdentifyYes = finder.castView(view, R.id.personIdentifyYes, "field 'personIdentifyYes'");
    view = finder.findRequiredView(source, R.id.carIdentifyNo, "field 'carIdentifyNo'");
    target.carIdentifyNo = finder.castView(view, R.id.carIdentifyNo, "field 'carIdentifyNo'");
    view = finder.findRequiredView(source, R.id.carIdentifyYes, "field 'carIdentifyYes'");
    target.carIdentifyYes = finder.castView(view, R.id.carIdentifyYes, "field 'carIdentifyYes'");
    // The description names both the field and the handler because this one view is used for both.
    view = finder.findRequiredView(source, R.id.faceLayout, "field 'faceLayout' and method 'showFaceDialog'");
    target.faceLayout = finder.castView(view, R.id.faceLayout, "field 'faceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showFaceDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.nickNameLayout, "field 'nickNameLayout' and method 'showNickNameDialog'");
    target.nickNameLayout = finder.castView(view, R.id.nickNameLayout, "field 'nickNameLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showNickNameDialog();
      }
    });
    // phoneLayout gets a field but no listener, so a tap on the phone row triggers nothing.
    view = finder.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout'");
    target.phoneLayout = finder.castView(view, R.id.phoneLayout, "field 'phoneLayout'");
    view = finder.findRequiredView(source, R.id.drivingLayout, "field 'drivingLayout' and method 'showDrivingDialog'");
    target.drivingLayout = finder.castView(view, R.id.drivingLayout, "field 'drivingLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showDrivingDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.sexLayout, "field 'sexLayout' and method 'showSexDialog'");
    target.sexLayout = finder.castView(view, R.id.sexLayout, "field 'sexLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showSexDialog();
      }
    });
    // The handler name is used exactly as the activity declares it.
    view = finder.findRequiredView(source, R.id.locationLayout, "field 'locationLayout' and method 'showLocationDislog'");
    target.locationLayout = finder.castView(view, R.id.locationLayout, "field 'locationLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showLocationDislog();
      }
    });
    view = finder.findRequiredView(source, R.id.personLayout, "field 'personLayout' and method 'identityPerson'");
    target.personLayout = finder.castView(view, R.id.personLayout, "field 'personLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.identityPerson();
      }
    });
    view = finder.findRequiredView(source, R.id.carLayout, "field 'carLayout' and method 'identityCar'");
    target.carLayout = finder.castView(view, R.id.carLayout, "field 'carLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.identityCar();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind remain attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    // After this, any activity code that reads a view field gets null.
    target.textHeadTitle = null;
    target.btnBack = null;
    target.face = null;
    target.nickName = null;
    target.phone = null;
    target.driving = null;
    target.sex = null;
    target.location = null;
    target.personIdentifyNo = null;
    target.personIdentifyYes = null;
    target.carIdentifyNo = null;
    target.carIdentifyYes = null;
    target.faceLayout = null;
    target.nickNameLayout = null;
    target.phoneLayout = null;
    target.drivingLayout = null;
    target.sexLayout = null;
    target.locationLayout = null;
    target.personLayout = null;
    target.carLayout = null;
  }
}
