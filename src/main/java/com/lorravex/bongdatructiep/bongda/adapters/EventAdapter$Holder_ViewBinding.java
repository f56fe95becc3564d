/*
 * Binds the seventeen views of an event-row Holder by id and releases them. The constructor looks
 * up each id in source with ButterKnife's required lookups and stores the result in the Holder
 * field of the same name. Fifteen are checked against ImageView, TextView, LinearLayout or
 * RelativeLayout, and the two horizontal line views are taken as plain View through
 * findRequiredView. unbind clears the stored holder reference before nulling all fields, so
 * calling it twice throws IllegalStateException.
 */
package com.lorravex.bongdatructiep.bongda.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorravex.bongdatructiep.R;

import butterknife.internal.Utils;

public class EventAdapter$Holder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings were already cleared.
     */
    private EventAdapter.Holder target;

    public EventAdapter$Holder_ViewBinding(EventAdapter.Holder target, View source) {
        this.target = target;
        // A missing id or a view of another class makes the lookup throw, so the layout must
        // contain every id listed here.
        target.imgEventAwayMid = Utils.findRequiredViewAsType(source, R.id.imgEventAwayMid, "field 'imgEventAwayMid'", ImageView.class);
        target.imgEventHomeMid = Utils.findRequiredViewAsType(source, R.id.imgEventHomeMid, "field 'imgEventHomeMid'", ImageView.class);
        target.lblEventAwayBottom = Utils.findRequiredViewAsType(source, R.id.lblEventAwayBottom, "field 'lblEventAwayBottom'", TextView.class);
        target.lblEventAwayMid = Utils.findRequiredViewAsType(source, R.id.lblEventAwayMid, "field 'lblEventAwayMid'", TextView.class);
        target.lblEventAwayTop = Utils.findRequiredViewAsType(source, R.id.lblEventAwayTop, "field 'lblEventAwayTop'", TextView.class);
        target.lblEventHomeBottom = Utils.findRequiredViewAsType(source, R.id.lblEventHomeBottom, "field 'lblEventHomeBottom'", TextView.class);
        target.lblEventHomeMid = Utils.findRequiredViewAsType(source, R.id.lblEventHomeMid, "field 'lblEventHomeMid'", TextView.class);
        target.lblEventHomeTop = Utils.findRequiredViewAsType(source, R.id.lblEventHomeTop, "field 'lblEventHomeTop'", TextView.class);
        target.lblEventMinute = Utils.findRequiredViewAsType(source, R.id.lblEventMinute, "field 'lblEventMinute'", TextView.class);
        target.lblEventScores = Utils.findRequiredViewAsType(source, R.id.lblEventScores, "field 'lblEventScores'", TextView.class);
        // llEventRow, llImgAway and llImgHome are checked as LinearLayout, so changing their view
        // class in the layout breaks these lookups.
        target.llEventRow = Utils.findRequiredViewAsType(source, R.id.llEventRow, "field 'llEventRow'", LinearLayout.class);
        target.llImgAway = Utils.findRequiredViewAsType(source, R.id.llImgAway, "field 'llImgAway'", LinearLayout.class);
        target.llImgHome = Utils.findRequiredViewAsType(source, R.id.llImgHome, "field 'llImgHome'", LinearLayout.class);
        target.rlEventAway = Utils.findRequiredViewAsType(source, R.id.rlEventAway, "field 'rlEventAway'", RelativeLayout.class);
        target.rlEventHome = Utils.findRequiredViewAsType(source, R.id.rlEventHome, "field 'rlEventHome'", RelativeLayout.class);
        // No type check here: findRequiredView only needs the id to exist, since these fields are
        // declared as View.
        target.view_horizontal_away = Utils.findRequiredView(source, R.id.view_horizontal_away, "field 'view_horizontal_away'");
        target.view_horizontal_home = Utils.findRequiredView(source, R.id.view_horizontal_home, "field 'view_horizontal_home'");
    }

    @Override
    public void unbind() {
        EventAdapter.Holder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropping the reference first marks this binding as spent for any later unbind call.
            this.target = null;
            target.imgEventAwayMid = null;
            target.imgEventHomeMid = null;
            target.lblEventAwayBottom = null;
            target.lblEventAwayMid = null;
            target.lblEventAwayTop = null;
            target.lblEventHomeBottom = null;
            target.lblEventHomeMid = null;
            target.lblEventHomeTop = null;
            target.lblEventMinute = null;
            target.lblEventScores = null;
            target.llEventRow = null;
            target.llImgAway = null;
            target.llImgHome = null;
            target.rlEventAway = null;
            target.rlEventHome = null;
            target.view_horizontal_away = null;
            target.view_horizontal_home = null;
        }
    }
}
