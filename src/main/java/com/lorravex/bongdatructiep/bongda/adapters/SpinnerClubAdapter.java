/*
 * Spinner adapter that labels each club with its getName().
 */
package com.lorravex.bongdatructiep.bongda.adapters;

import java.util.ArrayList;

import unnamed.LeagueInfo;

/**
 * The club filter: each club by its name (getName()).
 */
public class SpinnerClubAdapter extends SpinnerLabelAdapter<LeagueInfo> {
    public SpinnerClubAdapter(ArrayList<LeagueInfo> clubs) {
        super(clubs);
    }

    @Override
    protected String labelOf(LeagueInfo club) {
        return club.getName();
    }
}
