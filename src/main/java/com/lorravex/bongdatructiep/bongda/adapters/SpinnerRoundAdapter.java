/*
 * Spinner adapter that labels each round with its getValue().
 */
package com.lorravex.bongdatructiep.bongda.adapters;

import java.util.ArrayList;

import unnamed.Setting;

/**
 * The round filter: each round by its label (getValue()).
 */
public class SpinnerRoundAdapter extends SpinnerLabelAdapter<Setting> {
    public SpinnerRoundAdapter(ArrayList<Setting> rounds) {
        super(rounds);
    }

    @Override
    protected String labelOf(Setting round) {
        return round.getValue();
    }
}
