package com.ximalaya.ting.android.opensdk.model.live.radio;

import java.util.List;

/** Stands in for the FM SDK's radio list answer. */
public class RadioList {
    private List<Radio> radios;

    public List<Radio> getRadios() {
        return radios;
    }
}
