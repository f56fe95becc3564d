/*
 * Shows a list of knock-out ties in a RecyclerView, one item_gr_match row per TeamStanding.
 * onCreateViewHolder inflates a row and wraps it in ViewHolder, which binds its views through
 * ButterKnife. onBindViewHolder casts the holder back and fills in the logos through Glide, the
 * team names, a pair of goal labels and the aggregate label. The goal pair depends on which leg
 * values equal 1000, and the aggregate label's visibility depends on aggregateMode, which
 * setAggregateMode sets before binding.
 */
package com.lorravex.bongdatructiep.bongda.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.lorravex.bongdatructiep.R;

import java.util.List;

import unnamed.TeamStanding;

public class EuropaLeaguesKnockOutAdapter extends RecyclerView.Adapter{

    /**
     * Row inflated by the latest inflateViewHolder call; it is replaced on each call, so it
     * belongs to no particular position.
     */
    private View itemView;
    /**
     * Holder made by the latest inflateViewHolder call; it is returned again unchanged when
     * viewGroup is null.
     */
    private ViewHolder viewHolder;
    private List<TeamStanding> matches;
    /**
     * -1 until setAggregateMode runs; only 0 shows lblAggScore on bind, and any other value hides
     * it.
     */
    private int aggregateMode = -1;
    /**
     * Tie of the most recent bind, shared by all rows and only read inside bindViewHolder.
     */
    private TeamStanding currentMatch;

    public EuropaLeaguesKnockOutAdapter(List<TeamStanding> matches) {
        this.matches = matches;
    }

    /**
     * No refresh follows here, so rows already on screen keep their label until they are bound
     * again.
     */
    public void setAggregateMode(int mode) {
        this.aggregateMode = mode;
    }

    /**
     * With a null viewGroup nothing is inflated, and the previous holder comes back, or null
     * before any inflation.
     */
    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gr_match, viewGroup, false);
            viewHolder = new ViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, e.g. the third row has id 2.
        return  position;
    }

    /**
     * Logo one is loaded from getHomeLogo() and logo two from getAwayLogo(). Team one's text is
     * getHomeName() and team two's is getAwayName().
     */
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        currentMatch = matches.get(position);
        // Glide is given the application context, so these loads follow the app lifecycle rather
        // than a screen's.
        Glide.with(Utils.getApp()).load(currentMatch.getHomeLogo())
                .into(viewHolder.ivLogoTeamOne);
        Glide.with(Utils.getApp()).load(currentMatch.getAwayLogo())
                .into(viewHolder.ivLogoTeamTwo);
        viewHolder.tvTeamOne.setText(currentMatch.getHomeName());
        viewHolder.tvTeamTwo.setText(currentMatch.getAwayName());
        // Both labels show "?" when firstLegHome and firstLegAway are both 1000. Any mix not matched by the
        // three branches leaves both goal labels as they were.
        if (currentMatch.getFirstLegHome() == 1000 && currentMatch.getFirstLegAway() == 1000) {
            viewHolder.tvGoalOne.setText("?");
            viewHolder.tvGoalTwo.setText("?");
        } else if (currentMatch.getFirstLegHome() != 1000 && currentMatch.getSecondLegHome() == 1000 &&
                currentMatch.getFirstLegAway() != 1000 && currentMatch.getSecondLegAway() == 1000) {
            // Here secondLegHome and secondLegAway are 1000, so only the first leg is shown.
            viewHolder.tvGoalOne.setText(currentMatch.getFirstLegHome()+"");
            viewHolder.tvGoalTwo.setText(currentMatch.getFirstLegAway()+"");
        } else if (currentMatch.getFirstLegHome() != 1000 && currentMatch.getSecondLegHome() != 1000 &&
                currentMatch.getFirstLegAway() != 1000 && currentMatch.getSecondLegAway() != 1000) {
            // All four values are below or above 1000, so each side shows a sum. For example,
            // firstLegHome 2 + secondLegHome 1 gives "3", and firstLegAway 0 + secondLegAway 3 gives "3".
            viewHolder.tvGoalOne.setText((currentMatch.getFirstLegHome()+currentMatch.getSecondLegHome())+"");
            viewHolder.tvGoalTwo.setText((currentMatch.getFirstLegAway()+currentMatch.getSecondLegAway())+"");
        }
        // Checked on every bind, so the label state of a recycled row follows the current mode.
        if (aggregateMode == 0) {
            viewHolder.lblAggScore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lblAggScore.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return this.matches.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because inflateViewHolder only creates this adapter's ViewHolder.
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_logo_team_1)
        ImageView ivLogoTeamOne;
        @BindView(R.id.iv_logo_team_2)
        ImageView ivLogoTeamTwo;
        @BindView(R.id.lbl_agg_score)
        TextView lblAggScore;
        @BindView(R.id.tv_goal_1)
        TextView tvGoalOne;
        @BindView(R.id.tv_goal_2)
        TextView tvGoalTwo;
        @BindView(R.id.tv_team_1)
        TextView tvTeamOne;
        @BindView(R.id.tv_team_2)
        TextView tvTeamTwo;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A marquee TextView scrolls only while selected, so both name views are selected
            // once, when the holder is built.
            tvTeamOne.setSelected(true);
            tvTeamTwo.setSelected(true);
        }
    }
}
