package com.ximalaya.ting.android.opensdk.model.live.program;

/** Stands in for the FM SDK's live program. */
public class Program {
    private String programName;
    private String backPicUrl;

    public String getProgramName() {
        return programName;
    }

    public String getBackPicUrl() {
        return backPicUrl;
    }
}
