/*
 * Callbacks for identity checks and picture uploads: separate success methods carry person and car
 * identity results, and picture uploads report either a string result or an error message.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.entity.result.ResultIdentityCar;
import com.galnoza.repair.entity.result.ResultIdentityPerson;

public interface IdentityView extends MvpView{

    void onIdentityError();

    void onIdentityPersonSuccess(ResultIdentityPerson param);

    void onIdentityCarSuccess(ResultIdentityCar param);

    void onPostPicSuccess(ResultCommString param);

    void onPostPicError(String e);
}
