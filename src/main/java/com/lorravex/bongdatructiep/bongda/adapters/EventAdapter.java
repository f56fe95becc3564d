/*
 * Turns a match's event list into rows for a BaseAdapter, one item_match_summary view per event.
 * The constructor rewrites the caller's list. When type-"6" and type-"7" events both occur, each
 * "7" player is copied into the "6" event at the same index as playerOut, the "7"s are dropped and
 * the "6"s are moved to the end. The list is then sorted by minute, highest first. getView reuses
 * a recycled view through the Holder kept in its tag, puts the event on the home or away side, and
 * sets the icon, labels and colours for its type.
 */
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
 * icon is chosen by getType().
 */
public class EventAdapter extends BaseAdapter {
    /**
     * Event of the latest getView call; it is reassigned on each call and only read within that
     * call.
     */
    private MatchSummary currentEvent;
    /**
     * The very list the caller passed; the constructor may clear and refill it and always sorts
     * it, so the caller sees the new order.
     */
    private ArrayList<MatchSummary> events;
    /**
     * Only getHomeId is read from it, to pick the side of each row.
     */
    private ClubInfo match;
    /**
     * Scratch list for type-"6" events during the constructor; it is emptied after a merge and
     * left filled otherwise.
     */
    private ArrayList<MatchSummary> typeSixEvents;
    /**
     * Scratch list for type-"7" events, with the same lifetime as typeSixEvents.
     */
    private ArrayList<MatchSummary> typeSevenEvents;

    /**
     * Holds one row's views and is stored as the row's tag, so a recycled row skips the id
     * lookups.
     */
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
     * non-null getType() and getMinute(), and every getMinute() must parse as an int, or
     * the sort below throws.
     */
    public EventAdapter(ArrayList<MatchSummary> events, ClubInfo match) {
        this.events = events;
        this.match = match;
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
        // Only types "6" and "7" are collected. Every other type stays where it is in events.
        for (int i = 0; i < events.size(); i++) {
            MatchSummary event = events.get(i);
            if (event.getType().equals("6")) {
                this.typeSixEvents.add(event);
            } else if (event.getType().equals("7")) {
                this.typeSevenEvents.add(event);
            }
        }
        // Merging happens only when both kinds exist. Otherwise type-"7" events stay in the list
        // and getView hides their rows.
        if (this.typeSixEvents.size() > 0 && this.typeSevenEvents.size() > 0) {
            // The loop runs over the type-"7" count, so with two "6"s and three "7"s the third
            // pass fails and only two pairs are made.
            for (int j = 0; j < this.typeSevenEvents.size(); j++) {
                try {
                    // Pairs by order: the j-th type-"7" event's player becomes the j-th type-"6"
                    // event's playerOut, which getView shows in the bottom label. If there are more
                    // "7"s than "6"s, the extra ones throw, are logged and are skipped.
                    this.typeSixEvents.get(j).setPlayerOut(this.typeSevenEvents.get(j).getPlayer());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A copy is iterated because events itself is cleared and refilled in the loop below.
            ArrayList<MatchSummary> eventsCopy = new ArrayList<>();
            eventsCopy.addAll(events);
            // Clearing the caller's list in place keeps the same object, so any other reference to
            // it sees the rebuilt contents.
            events.clear();
            for (int k = 0; k < eventsCopy.size(); k++) {
                MatchSummary event = eventsCopy.get(k);
                // Keeps every event that is neither "6" nor "7", in its original order.
                if (!event.getType().equals("6") && !event.getType().equals("7")) {
                    events.add(event);
                }
            }
            // Type-"6" events go after all other events. Type-"7" events are dropped.
            events.addAll(this.typeSixEvents);
            // Clearing drops the adapter's extra references to the moved events; events still
            // holds the type-"6" ones.
            this.typeSixEvents.clear();
            this.typeSevenEvents.clear();
            eventsCopy.clear();
        }
        // Runs whether or not a merge happened. Collections.sort is stable, so equal minutes keep
        // their prior order: after a merge, a type-"6" event at minute 60 stays below a goal at
        // 60, since the "6"s were appended last.
        Collections.sort(this.events, (lhs, rhs) -> compareByMinute(lhs, rhs));
    }

    /**
     * Sorts by getMinute() read as an int, highest first. For example, 10, 93 and 45 become 93,
     * 45, 10.
     */
    private static int compareByMinute(MatchSummary lhs, MatchSummary rhs) {
        // rhs is compared to lhs, not the reverse, which gives the descending order; "07" compares
        // equal to "7".
        return Integer.valueOf(rhs.getMinute()).compareTo(Integer.valueOf(lhs.getMinute()));
    }

    @Override
    public int getCount() {
        // Counts the list after the constructor's rewrite, so type-"7" events dropped by a merge
        // are not counted.
        return this.events.size();
    }

    @Override
    public Object getItem(int position) {
        return this.events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            // Inflated with a null root, so the layout's root layout_ attributes are not resolved
            // against parent.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_summary, null);
            holder = new Holder(view);
            // Marquee text scrolls only while selected, so the six side labels are selected once,
            // when the view is made.
            holder.lblEventAwayBottom.setSelected(true);
            holder.lblEventAwayMid.setSelected(true);
            holder.lblEventAwayTop.setSelected(true);
            holder.lblEventHomeBottom.setSelected(true);
            holder.lblEventHomeMid.setSelected(true);
            holder.lblEventHomeTop.setSelected(true);
            view.setTag(holder);
        } else {
            // A recycled view keeps the visibility, text and colour left by its last event, so
            // each branch below sets what it shows.
            holder = (Holder) view.getTag();
        }
        this.currentEvent = this.events.get(position);
        // A null entry skips all setup and returns the view as it is.
        if (this.currentEvent != null) {
            // INVISIBLE keeps the space, so both sides stay aligned.
            holder.lblEventMinute.setVisibility(View.VISIBLE);
            try {
                // Minutes above 90 are written as added time: 93 gives "90+3'", while 90 gives
                // "90'".
                int minute = Integer.parseInt(this.currentEvent.getMinute());
                StringBuilder minuteText = new StringBuilder().append("");
                if (minute > 90) {
                    minuteText.append("90+").append(minute - 90);
                } else {
                    minuteText.append(minute);
                }
                holder.lblEventMinute.setText(minuteText.toString() + "'");
            } catch (Exception e) {
                // Falls back to the raw minute text plus an apostrophe when it does not parse as
                // an int.
                holder.lblEventMinute.setText(this.currentEvent.getMinute() + "'");
            }
            // An event goes on the home side only when getClubId() equals match.getHomeId().
            // Every other event goes on the away side.
            if (this.currentEvent.getClubId().equals(this.match.getHomeId())) {
                // Types other than "1" to "7" match no branch below, so only the minute and these
                // side switches apply, and the inner labels keep the recycled view's content.
                holder.rlEventHome.setVisibility(View.VISIBLE);
                holder.view_horizontal_home.setVisibility(View.VISIBLE);
                holder.rlEventAway.setVisibility(View.INVISIBLE);
                // The away line uses GONE, so unlike the away block it takes up no space.
                holder.view_horizontal_away.setVisibility(View.GONE);
                holder.llImgHome.setVisibility(View.VISIBLE);
                // Only the home icon column is visible, so the row shows a single event icon.
                holder.llImgAway.setVisibility(View.INVISIBLE);
                // Type "1" shows the goal icon, the getScore() score and the getPlayer() text
                // in white.
                if (this.currentEvent.getType().equals("1")) {
                    holder.llEventRow.setVisibility(View.VISIBLE);
                    // Top and bottom labels belong to substitutions; hiding them here undoes a
                    // recycled type-"6" row.
                    holder.lblEventHomeTop.setVisibility(View.INVISIBLE);
                    holder.lblEventHomeBottom.setVisibility(View.INVISIBLE);
                    holder.lblEventScores.setVisibility(View.VISIBLE);
                    // The score text from getScore is shown as given, without formatting.
                    holder.lblEventScores.setText(this.currentEvent.getScore());
                    holder.imgEventHomeMid.setVisibility(View.VISIBLE);
                    holder.lblEventHomeMid.setVisibility(View.VISIBLE);
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_goat);
                    holder.lblEventHomeMid.setText(this.currentEvent.getPlayer());
                    holder.lblEventHomeMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getType().equals("4")) {
                    // Same layout as the goal case; only the icon differs.
                    holder.llEventRow.setVisibility(View.VISIBLE);
                    holder.lblEventHomeTop.setVisibility(View.INVISIBLE);
                    holder.lblEventHomeBottom.setVisibility(View.INVISIBLE);
                    holder.lblEventScores.setVisibility(View.VISIBLE);
                    holder.lblEventScores.setText(this.currentEvent.getScore());
                    holder.imgEventHomeMid.setVisibility(View.VISIBLE);
                    holder.lblEventHomeMid.setVisibility(View.VISIBLE);
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_own_goal);
                    holder.lblEventHomeMid.setText(this.currentEvent.getPlayer());
                    // The colour is set here too, so a recycled yellow-card row does not keep its yellow.
                    holder.lblEventHomeMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getType().equals("2")) {
                    // Yellow text marks this type; the other branches that show the mid label set
                    // it back to white.
                    holder.llEventRow.setVisibility(View.VISIBLE);
                    holder.lblEventHomeTop.setVisibility(View.INVISIBLE);
                    holder.lblEventHomeBottom.setVisibility(View.INVISIBLE);
                    holder.lblEventScores.setVisibility(View.GONE);
                    holder.imgEventHomeMid.setVisibility(View.VISIBLE);
                    holder.lblEventHomeMid.setVisibility(View.VISIBLE);
                    holder.lblEventHomeMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorYellow));
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_yellow_card);
                    holder.lblEventHomeMid.setText(this.currentEvent.getPlayer());
                } else if (this.currentEvent.getType().equals("3")) {
                    // Only the red-card icon differs from the yellow case; the text is white.
                    holder.llEventRow.setVisibility(View.VISIBLE);
                    holder.lblEventHomeTop.setVisibility(View.INVISIBLE);
                    holder.lblEventHomeBottom.setVisibility(View.INVISIBLE);
                    holder.lblEventScores.setVisibility(View.GONE);
                    holder.imgEventHomeMid.setVisibility(View.VISIBLE);
                    holder.lblEventHomeMid.setVisibility(View.VISIBLE);
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_red_card);
                    holder.lblEventHomeMid.setText(this.currentEvent.getPlayer());
                    holder.lblEventHomeMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getType().equals("5")) {
                    holder.llEventRow.setVisibility(View.VISIBLE);
                    holder.lblEventHomeTop.setVisibility(View.INVISIBLE);
                    holder.lblEventHomeBottom.setVisibility(View.INVISIBLE);
                    // A type-"5" event shows the score label only when getScored() is "1".
                    if (this.currentEvent.getScored().equals("1")) {
                        holder.lblEventScores.setVisibility(View.VISIBLE);
                        holder.lblEventScores.setText(this.currentEvent.getScore());
                    } else {
                        // GONE removes the score label from the layout, so a row whose getScored
                        // is not "1" has no score space.
                        holder.lblEventScores.setVisibility(View.GONE);
                    }
                    holder.imgEventHomeMid.setVisibility(View.VISIBLE);
                    holder.lblEventHomeMid.setVisibility(View.VISIBLE);
                    // The penalty icon is used whether or not the score label is shown.
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_penalty_goal);
                    holder.lblEventHomeMid.setText(this.currentEvent.getPlayer());
                    holder.lblEventHomeMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getType().equals("6")) {
                    // Type "6" shows player on top and playerOut below. The playerOut was filled in
                    // the constructor from a paired type-"7" event.
                    holder.llEventRow.setVisibility(View.VISIBLE);
                    holder.lblEventHomeTop.setVisibility(View.VISIBLE);
                    holder.lblEventHomeTop.setText(this.currentEvent.getPlayer());
                    holder.lblEventHomeBottom.setVisibility(View.VISIBLE);
                    // Without a paired type-"7" event, playerOut is whatever the model already
                    // held.
                    holder.lblEventHomeBottom.setText(this.currentEvent.getPlayerOut());
                    holder.imgEventHomeMid.setImageResource(R.drawable.ic_substitution);
                    holder.lblEventHomeMid.setVisibility(View.INVISIBLE);
                    // The score label is hidden so a recycled goal row's score does not remain.
                    holder.lblEventScores.setVisibility(View.GONE);
                } else if (this.currentEvent.getType().equals("7")) {
                    // A type-"7" event is only still in the list when the constructor found no
                    // type-"6" events. Its row is collapsed.
                    holder.llEventRow.setVisibility(View.GONE);
                }
            } else {
                // Mirror of the home branch for away events: the type branches match those above
                // except for the substitution icon.
                holder.rlEventHome.setVisibility(View.INVISIBLE);
                holder.view_horizontal_home.setVisibility(View.GONE);
                holder.rlEventAway.setVisibility(View.VISIBLE);
                holder.view_horizontal_away.setVisibility(View.VISIBLE);
                holder.llImgAway.setVisibility(View.VISIBLE);
                holder.llImgHome.setVisibility(View.INVISIBLE);
                if (this.currentEvent.getType().equals("1")) {
                    holder.llEventRow.setVisibility(View.VISIBLE);
                    holder.lblEventAwayTop.setVisibility(View.INVISIBLE);
                    holder.lblEventAwayBottom.setVisibility(View.INVISIBLE);
                    holder.lblEventScores.setVisibility(View.VISIBLE);
                    holder.lblEventScores.setText(this.currentEvent.getScore());
                    holder.imgEventAwayMid.setVisibility(View.VISIBLE);
                    holder.lblEventAwayMid.setVisibility(View.VISIBLE);
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_goat);
                    holder.lblEventAwayMid.setText(this.currentEvent.getPlayer());
                    holder.lblEventAwayMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getType().equals("4")) {
                    holder.llEventRow.setVisibility(View.VISIBLE);
                    holder.lblEventAwayTop.setVisibility(View.INVISIBLE);
                    holder.lblEventAwayBottom.setVisibility(View.INVISIBLE);
                    holder.lblEventScores.setVisibility(View.VISIBLE);
                    holder.lblEventScores.setText(this.currentEvent.getScore());
                    holder.imgEventAwayMid.setVisibility(View.VISIBLE);
                    holder.lblEventAwayMid.setVisibility(View.VISIBLE);
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_own_goal);
                    holder.lblEventAwayMid.setText(this.currentEvent.getPlayer());
                    holder.lblEventAwayMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getType().equals("2")) {
                    holder.llEventRow.setVisibility(View.VISIBLE);
                    holder.lblEventAwayTop.setVisibility(View.INVISIBLE);
                    holder.lblEventAwayBottom.setVisibility(View.INVISIBLE);
                    holder.lblEventScores.setVisibility(View.GONE);
                    holder.imgEventAwayMid.setVisibility(View.VISIBLE);
                    holder.lblEventAwayMid.setVisibility(View.VISIBLE);
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_yellow_card);
                    holder.lblEventAwayMid.setText(this.currentEvent.getPlayer());
                    // The colour is set after the text here, the reverse of the home side, with
                    // the same result.
                    holder.lblEventAwayMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorYellow));
                } else if (this.currentEvent.getType().equals("3")) {
                    holder.llEventRow.setVisibility(View.VISIBLE);
                    holder.lblEventAwayTop.setVisibility(View.INVISIBLE);
                    holder.lblEventAwayBottom.setVisibility(View.INVISIBLE);
                    holder.lblEventScores.setVisibility(View.GONE);
                    holder.imgEventAwayMid.setVisibility(View.VISIBLE);
                    holder.lblEventAwayMid.setVisibility(View.VISIBLE);
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_red_card);
                    holder.lblEventAwayMid.setText(this.currentEvent.getPlayer());
                    holder.lblEventAwayMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getType().equals("5")) {
                    holder.llEventRow.setVisibility(View.VISIBLE);
                    holder.lblEventAwayTop.setVisibility(View.INVISIBLE);
                    holder.lblEventAwayBottom.setVisibility(View.INVISIBLE);
                    // Same rule as the home side: the score shows only when getScored is "1".
                    if (this.currentEvent.getScored().equals("1")) {
                        holder.lblEventScores.setVisibility(View.VISIBLE);
                        holder.lblEventScores.setText(this.currentEvent.getScore());
                    } else {
                        holder.lblEventScores.setVisibility(View.GONE);
                    }
                    holder.imgEventAwayMid.setVisibility(View.VISIBLE);
                    holder.lblEventAwayMid.setVisibility(View.VISIBLE);
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_penalty_goal);
                    holder.lblEventAwayMid.setText(this.currentEvent.getPlayer());
                    holder.lblEventAwayMid.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.colorWhite));
                } else if (this.currentEvent.getType().equals("6")) {
                    holder.llEventRow.setVisibility(View.VISIBLE);
                    holder.lblEventAwayTop.setVisibility(View.VISIBLE);
                    holder.lblEventAwayTop.setText(this.currentEvent.getPlayer());
                    holder.lblEventAwayBottom.setVisibility(View.VISIBLE);
                    holder.lblEventAwayBottom.setText(this.currentEvent.getPlayerOut());
                    // Away substitutions use their own icon resource.
                    holder.imgEventAwayMid.setImageResource(R.drawable.ic_substitution_away);
                    holder.lblEventAwayMid.setVisibility(View.INVISIBLE);
                    holder.lblEventScores.setVisibility(View.GONE);
                } else if (this.currentEvent.getType().equals("7")) {
                    // Collapses the row as in the home type-"7" case, so it takes no height.
                    holder.llEventRow.setVisibility(View.GONE);
                }
            }
        }
        // The same view goes back whether new or recycled; its Holder tag stays for the next call.
        return view;
    }
}
