package com.ximalaya.ting.android.opensdk.model.live.radio;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/** Stands in for the FM SDK's live radio station. */
public class Radio extends PlayableModel {
    private String radioName;
    private String programName;
    private String coverUrlSmall;
    private String coverUrlLarge;

    public String getRadioName() {
        return radioName;
    }

    public String getProgramName() {
        return programName;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }
}
