/*
 * Binds the seven views of a knock-out row holder by id and releases them again. The constructor
 * looks up each id in the source view with ButterKnife's findRequiredViewAsType and stores the
 * result in the holder field of the same name. unbind drops the stored holder first and then nulls
 * every field, so a second call finds no holder and throws IllegalStateException.
 */
package com.lorravex.bongdatructiep.bongda.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;

import butterknife.internal.Utils;

public class EuropaLeaguesKnockOutAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private EuropaLeaguesKnockOutAdapter.ViewHolder target;

    public EuropaLeaguesKnockOutAdapter$ViewHolder_ViewBinding(EuropaLeaguesKnockOutAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent from source or names a view of another class.
        target.ivLogoTeamOne = Utils.findRequiredViewAsType(source, R.id.iv_logo_team_1, "field 'ivLogoTeamOne'", ImageView.class);
        target.ivLogoTeamTwo = Utils.findRequiredViewAsType(source, R.id.iv_logo_team_2, "field 'ivLogoTeamTwo'", ImageView.class);
        target.lblAggScore = Utils.findRequiredViewAsType(source, R.id.lbl_agg_score, "field 'lblAggScore'", TextView.class);
        target.tvGoalOne = Utils.findRequiredViewAsType(source, R.id.tv_goal_1, "field 'tvGoalOne'", TextView.class);
        target.tvGoalTwo = Utils.findRequiredViewAsType(source, R.id.tv_goal_2, "field 'tvGoalTwo'", TextView.class);
        target.tvTeamOne = Utils.findRequiredViewAsType(source, R.id.tv_team_1, "field 'tvTeamOne'", TextView.class);
        target.tvTeamTwo = Utils.findRequiredViewAsType(source, R.id.tv_team_2, "field 'tvTeamTwo'", TextView.class);
    }

    @Override
    public void unbind() {
        EuropaLeaguesKnockOutAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivLogoTeamOne = null;
            target.ivLogoTeamTwo = null;
            target.lblAggScore = null;
            target.tvGoalOne = null;
            target.tvGoalTwo = null;
            target.tvTeamOne = null;
            target.tvTeamTwo = null;
        }
    }
}
