/*
 * Subscribes to DataManager.checkVer and, in onNext, compares the returned build number with the
 * installed versionCode. A newer build goes to showDialog, whose positive button hands the
 * download URL to an ACTION_VIEW intent. The required flag decides whether the dialog can be
 * dismissed and whether the activity finishes. The manual flag only decides whether a failure or
 * an up-to-date answer gets a toast.
 */
package com.galnoza.repair.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.materialwidget.DialogAction;
import com.galnoza.repair.common.view.materialwidget.MaterialDialog;
import com.galnoza.repair.data.DataManager;
import com.galnoza.repair.entity.param.UpgradeParam;
import com.galnoza.repair.entity.result.ResultUpgrade;

import rx.Subscriber;

/**
 * Asks the server for the newest build and offers it when it is newer than this one. A required
 * update can't be put off: the screen closes once it is fetched. Without a newer build, or when
 * the check fails, only a check the user asked for (manual) says so.
 */
public class AppVersionChecker {

    /**
     * Each call starts its own request, and the subscriber keeps the activity until the answer or
     * error arrives.
     */
    public void requestCheck(final Activity activity, final boolean manual) {
        DataManager.getInstance().checkVer().subscribe(new Subscriber<ResultUpgrade>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Automatic checks fail silently.
                if (manual) {
                    ToastUtils.show(activity, "检查更新失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onNext(ResultUpgrade result) {
                // An answer that arrives after the screen began closing is dropped, so no dialog
                // is put on a closing activity.
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    // All three conditions must hold: status 0, a data record, and a strictly
                    // larger build. For example, server build 42 against installed 41 shows the
                    // dialog, while 41 against 41 falls to the up-to-date toast when manual.
                    if (result.status == 0 && result.data != null && result.data.build > info.versionCode) {
                        showDialog(activity, result.data);
                    } else if (manual) {
                        ToastUtils.show(activity, "已是最新版本", Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // getPackageInfo can throw NameNotFoundException, and that or any other
                    // failure here is reported like a failed request.
                    onError(e);
                }
            }
        });
    }

    /**
     * Any nonzero required value counts as a mandatory update.
     */
    private void showDialog(final Activity activity, final UpgradeParam param) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title("发现新版本 " + param.version)
                .content(param.message)
                .positiveText("立即更新").positiveColorRes(R.color.login_bottom_line)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(param.url)));
                        if (param.required != 0) {
                            // A mandatory update closes this activity right after the link is
                            // handed off.
                            activity.finish();
                        }
                    }
                })
                .canceledOnTouchOutside(false);
        // Only an optional update gets a dismiss button.
        if (param.required == 0) {
            builder.negativeText("以后再说").negativeColorRes(R.color.login_bottom_line);
        }
        // setCancelable(false) also blocks the back key. Together with no outside-touch cancel and
        // no negative button, a mandatory dialog can then end only through its positive button.
        builder.show().setCancelable(param.required == 0);
    }
}
