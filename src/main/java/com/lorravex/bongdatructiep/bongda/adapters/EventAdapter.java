package com.lorravex.bongdatructiep.bongda.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorravex.bongdatructiep.R;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ClubInfo;
import unnamed.MatchSummary;

/**
 * List adapter for match events. The home or away side of each row is chosen per event, and its
 * icon is chosen by getRound().
 */
public class EventAdapter extends BaseAdapter {
    private MatchSummary currentEvent;
    private ArrayList<MatchSummary> events;
    private ClubInfo teamInfo;
    private ArrayList<MatchSummary> typeSixEvents;
    private ArrayList<MatchSummary> typeSevenEvents;

    class Holder {
        @BindView(R.id.imgEventAwayMid)
        ImageView imgEventAwayMid;
        @BindView(R.id.imgEventHomeMid)
        ImageView imgEventHomeMid;
        @BindView(R.id.lblEventAwayBottom)
        TextView lblEventAwayBottom;
        @BindView(R.id.lblEventAwayMid)
        TextView lblEventAwayMid;
        @BindView(R.id.lblEventAwayTop)
        TextView lblEventAwayTop;
        @BindView(R.id.lblEventHomeBottom)
        TextView lblEventHomeBottom;
        @BindView(R.id.lblEventHomeMid)
        TextView lblEventHomeMid;
        @BindView(R.id.lblEventHomeTop)
        TextView lblEventHomeTop;
        @BindView(R.id.lblEventMinute)
        TextView lblEventMinute;
        @BindView(R.id.lblEventScores)
        TextView lblEventScores;
        @BindView(R.id.llEventRow)
        LinearLayout llEventRow;
        @BindView(R.id.llImgAway)
        LinearLayout llImgAway;
        @BindView(R.id.llImgHome)
        LinearLayout llImgHome;
        @BindView(R.id.rlEventAway)
        RelativeLayout rlEventAway;
        @BindView(R.id.rlEventHome)
        RelativeLayout rlEventHome;
        @BindView(R.id.view_horizontal_away)
        View view_horizontal_away;
        @BindView(R.id.view_horizontal_home)
        View view_horizontal_home;

        private Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The caller's list is kept and rewritten in place. It must hold only non-null events with
     * non-null getRound() and getAwayScore(), and every getAwayScore() must parse as an int, or
     * the sort below throws.
     */
    public EventAdapter(ArrayList<MatchSummary> events, ClubInfo teamInfo) {
        this.events = events;
        this.teamInfo = teamInfo;
        // These fields are always null in a new instance, so both lists always start empty.
        if (this.typeSixEvents == null) {
            this.typeSixEvents = new ArrayList<>();
        } else {
            this.typeSixEvents.clear();
        }
        if (this.typeSevenEvents == null) {
            this.typeSevenEvents = new ArrayList<>();
        } else {
            this.typeSevenEvents.clear();
        }
        // Only rounds "6" and "7" are collected. Every other round stays where it is in events.
        for (int i = 0; i < events.size(); i++) {
            MatchSummary event = events.get(i);
            if (event.getRound().equals("6")) {
                this.typeSixEvents.add(event);
            } else if (event.getRound().equals("7")) {
                this.typeSevenEvents.add(event);
            }
        }
        // Merging happens only when both kinds exist. Otherwise round-"7" events stay in the list
        // and getView hides their rows.
        if (this.typeSixEvents.size() > 0 && this.typeSevenEvents.size() > 0) {
            for (int j = 0; j < this.typeSevenEvents.size(); j++) {
                try {
                    // Pairs by order: the j-th round-"7" event's status becomes the j-th round-"6"
                    // event's location, which getView shows in the bottom label. If there are more
                    // "7"s than "6"s, the extra ones throw, are logged and are skipped.
                    this.typeSixEvents.get(j).setLocation(this.typeSevenEvents.get(j).getStatus());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ArrayList<MatchSummary> newArrayList = new ArrayList<>();
            newArrayList.addAll(events);
            // Clears the caller's list, because this.events is the same object.
            events.clear();
            for (int k = 0; k < newArrayList.size(); k++) {
                MatchSummary event2 = newArrayList.get(k);
                if (!event2.getRound().equals("6") && !event2.getRound().equals("7")) {
                    events.add(event2);
                }
            }
            // Round-"6" events go after all other events. Round-"7" events are dropped.
            events.addAll(this.typeSixEvents);
            this.typeSixEvents.clear();
            this.typeSevenEvents.clear();
            newArrayList.clear();
        }
        // Collections.sort is stable, so events with the same minute keep the order built above.
        Collections.sort(this.events, (lhs, rhs) -> compareByMinute(lhs, rhs));
    }

    /**
     * Sorts by getAwayScore() read as an int, highest first. For example, 10, 93 and 45 become 93,
     * 45, 10.
     */
    private static int compareByMinute(MatchSummary lhs, MatchSummary rhs) {
        return Integer.valueOf(rhs.getAwayScore()).compareTo(Integer.valueOf(lhs.getAwayScore()));
    }

    @Override
    public int getCount() {
        return this.events.size();
    }

    @Override
    public Object getItem(int i) {
        return this.events.get(i);
    }

    /**
     * Every row has the same id, 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Rows are recycled through the view tag. Each branch sets the visibilities it relies on
     * instead of trusting the inflated layout.
     */
    @Override
    public View getView(int i, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_summary, null);
            holder = new Holder(view);
            // Selected state lets marquee ellipsizing scroll the long event labels.
            holder.lblEventAwayBottom.setSelected(true);
            holder.lblEventAwayMid.setSelected(true);
            holder.lblEventAwayTop.setSelected(true);
            holder.lblEventHomeBottom.setSelected(true);
            holder.lblEventHomeMid.setSelected(true);
            holder.lblEventHomeTop.setSelected(true);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        this.currentEvent = this.events.get(i);
        // A null event leaves the recycled row unchanged.
        if (this.currentEvent != null) {
            // 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE. INVISIBLE keeps the space, so both
            // sides stay aligned.
            holder.lblEventMinute.setVisibility(0);
            try {
                // Minutes above 90 are shown as stoppage time. For example, 93 becomes "90+3'",
                // while 90 stays "90'".
                int id = Integer.parseInt(this.currentEvent.getAwayScore());
                StringBuilder append = new StringBuilder().append("");
                if (id > 90) {
                    append.append("90+").append(id - 90);
                } else {
                    append.append(id);
                }
                holder.lblEventMinute.setText(append.toString() + "'");
            } catch (Exception e) {
                // Text that is not an int is shown as it is, with a trailing apostrophe.
                holder.lblEventMinute.setText(this.currentEvent.getAwayScore() + "'");
            }
            // An event goes on the home side only when getTime() equals teamInfo.getLogoUrl().
            // Every other event goes on the away side.
            if (this.currentEvent.getTime().equals(this.teamInfo.getLogoUrl())) {
                holder.rlEventHome.setVisibility(0);
                holder.view_horizontal_home.setVisibility(0);
                holder.rlEventAway.setVisibility(4);
                holder.view_horizontal_away.setVisibility(8);
                holder.llImgHome.setVisibility(0);
                holder.llImgAway.setVisibility(4);
                // Round "1" shows the goal icon, the getMatchId() score and the getStatus() text
                // in white.
                if (this.currentEvent.getRound().equals("1")) {
                    holder.llEventRow.setVisibility(0);
                    holder.lblEventHomeTop.setVisibility(4);
                    holder.lblEventHomeBottom.setVisibility(4);
                    holder.lblEventScores.setVisibility(0);
                    holder.lblEventScores.setText(this.currentEvent.getMatchId());
                    holder.imgEventHomeMid.setVisibility(0);
                    holder.lblEventHomeMid.setVisibility(0);
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_goat);
                    holder.lblEventHomeMid.setText(this.currentEvent.getStatus());
                    holder.lblEventHomeMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getRound().equals("4")) {
                    holder.llEventRow.setVisibility(0);
                    holder.lblEventHomeTop.setVisibility(4);
                    holder.lblEventHomeBottom.setVisibility(4);
                    holder.lblEventScores.setVisibility(0);
                    holder.lblEventScores.setText(this.currentEvent.getMatchId());
                    holder.imgEventHomeMid.setVisibility(0);
                    holder.lblEventHomeMid.setVisibility(0);
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_own_goal);
                    holder.lblEventHomeMid.setText(this.currentEvent.getStatus());
                    // Mended: this branch set no colour, so a recycled yellow-card row kept its yellow.
                    holder.lblEventHomeMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getRound().equals("2")) {
                    holder.llEventRow.setVisibility(0);
                    holder.lblEventHomeTop.setVisibility(4);
                    holder.lblEventHomeBottom.setVisibility(4);
                    holder.lblEventScores.setVisibility(8);
                    holder.imgEventHomeMid.setVisibility(0);
                    holder.lblEventHomeMid.setVisibility(0);
                    holder.lblEventHomeMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorYellow));
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_yellow_card);
                    holder.lblEventHomeMid.setText(this.currentEvent.getStatus());
                } else if (this.currentEvent.getRound().equals("3")) {
                    holder.llEventRow.setVisibility(0);
                    holder.lblEventHomeTop.setVisibility(4);
                    holder.lblEventHomeBottom.setVisibility(4);
                    holder.lblEventScores.setVisibility(8);
                    holder.imgEventHomeMid.setVisibility(0);
                    holder.lblEventHomeMid.setVisibility(0);
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_red_card);
                    holder.lblEventHomeMid.setText(this.currentEvent.getStatus());
                    holder.lblEventHomeMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getRound().equals("5")) {
                    holder.llEventRow.setVisibility(0);
                    holder.lblEventHomeTop.setVisibility(4);
                    holder.lblEventHomeBottom.setVisibility(4);
                    // A round-"5" event shows the score label only when getHomeScore() is "1".
                    if (this.currentEvent.getHomeScore().equals("1")) {
                        holder.lblEventScores.setVisibility(0);
                        holder.lblEventScores.setText(this.currentEvent.getMatchId());
                    } else {
                        holder.lblEventScores.setVisibility(8);
                    }
                    holder.imgEventHomeMid.setVisibility(0);
                    holder.lblEventHomeMid.setVisibility(0);
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_penalty_goal);
                    holder.lblEventHomeMid.setText(this.currentEvent.getStatus());
                    holder.lblEventHomeMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getRound().equals("6")) {
                    // Round "6" shows status on top and location below. The location was filled in
                    // the constructor from a paired round-"7" event.
                    holder.llEventRow.setVisibility(0);
                    holder.lblEventHomeTop.setVisibility(0);
                    holder.lblEventHomeTop.setText(this.currentEvent.getStatus());
                    holder.lblEventHomeBottom.setVisibility(0);
                    holder.lblEventHomeBottom.setText(this.currentEvent.getLocation());
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_substitution);
                    holder.lblEventHomeMid.setVisibility(4);
                    holder.lblEventScores.setVisibility(8);
                } else if (this.currentEvent.getRound().equals("7")) {
                    // A round-"7" event is only still in the list when the constructor found no
                    // round-"6" events. Its row is collapsed.
                    holder.llEventRow.setVisibility(8);
                }
            } else {
                // The away side mirrors the home side, with the home views hidden.
                holder.rlEventHome.setVisibility(4);
                holder.view_horizontal_home.setVisibility(8);
                holder.rlEventAway.setVisibility(0);
                holder.view_horizontal_away.setVisibility(0);
                holder.llImgAway.setVisibility(0);
                holder.llImgHome.setVisibility(4);
                if (this.currentEvent.getRound().equals("1")) {
                    holder.llEventRow.setVisibility(0);
                    holder.lblEventAwayTop.setVisibility(4);
                    holder.lblEventAwayBottom.setVisibility(4);
                    holder.lblEventScores.setVisibility(0);
                    holder.lblEventScores.setText(this.currentEvent.getMatchId());
                    holder.imgEventAwayMid.setVisibility(0);
                    holder.lblEventAwayMid.setVisibility(0);
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_goat);
                    holder.lblEventAwayMid.setText(this.currentEvent.getStatus());
                    holder.lblEventAwayMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getRound().equals("4")) {
                    holder.llEventRow.setVisibility(0);
                    holder.lblEventAwayTop.setVisibility(4);
                    holder.lblEventAwayBottom.setVisibility(4);
                    holder.lblEventScores.setVisibility(0);
                    holder.lblEventScores.setText(this.currentEvent.getMatchId());
                    holder.imgEventAwayMid.setVisibility(0);
                    holder.lblEventAwayMid.setVisibility(0);
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_own_goal);
                    holder.lblEventAwayMid.setText(this.currentEvent.getStatus());
                    holder.lblEventAwayMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getRound().equals("2")) {
                    holder.llEventRow.setVisibility(0);
                    holder.lblEventAwayTop.setVisibility(4);
                    holder.lblEventAwayBottom.setVisibility(4);
                    holder.lblEventScores.setVisibility(8);
                    holder.imgEventAwayMid.setVisibility(0);
                    holder.lblEventAwayMid.setVisibility(0);
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_yellow_card);
                    holder.lblEventAwayMid.setText(this.currentEvent.getStatus());
                    holder.lblEventAwayMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorYellow));
                } else if (this.currentEvent.getRound().equals("3")) {
                    holder.llEventRow.setVisibility(0);
                    holder.lblEventAwayTop.setVisibility(4);
                    holder.lblEventAwayBottom.setVisibility(4);
                    holder.lblEventScores.setVisibility(8);
                    holder.imgEventAwayMid.setVisibility(0);
                    holder.lblEventAwayMid.setVisibility(0);
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_red_card);
                    holder.lblEventAwayMid.setText(this.currentEvent.getStatus());
                    holder.lblEventAwayMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getRound().equals("5")) {
                    holder.llEventRow.setVisibility(0);
                    holder.lblEventAwayTop.setVisibility(4);
                    holder.lblEventAwayBottom.setVisibility(4);
                    if (this.currentEvent.getHomeScore().equals("1")) {
                        holder.lblEventScores.setVisibility(0);
                        holder.lblEventScores.setText(this.currentEvent.getMatchId());
                    } else {
                        holder.lblEventScores.setVisibility(8);
                    }
                    holder.imgEventAwayMid.setVisibility(0);
                    holder.lblEventAwayMid.setVisibility(0);
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_penalty_goal);
                    holder.lblEventAwayMid.setText(this.currentEvent.getStatus());
                    holder.lblEventAwayMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getRound().equals("6")) {
                    holder.llEventRow.setVisibility(0);
                    holder.lblEventAwayTop.setVisibility(0);
                    holder.lblEventAwayTop.setText(this.currentEvent.getStatus());
                    holder.lblEventAwayBottom.setVisibility(0);
                    holder.lblEventAwayBottom.setText(this.currentEvent.getLocation());
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_substitution_away);
                    holder.lblEventAwayMid.setVisibility(4);
                    holder.lblEventScores.setVisibility(8);
                } else if (this.currentEvent.getRound().equals("7")) {
                    holder.llEventRow.setVisibility(8);
                }
            }
        }
        return view;
    }
}
