/*
 * Row holder for a FlexibleAdapter list that exposes a name, a time and two image views. The
 * constructor hands the row to FlexibleViewHolder and then has ButterKnife fill the four fields
 * through ViewHolder_ViewBinding.
 */
package quarenex.tivimodule.data.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorravex.bongdatructiep.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class ViewHolder extends FlexibleViewHolder {

    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.time)
    public TextView time;

    @BindView(R.id.icon)
    public ImageView icon;

    @BindView(R.id.icon1)
    public ImageView icon1;


    public ViewHolder(View itemView, FlexibleAdapter adapter) {
        super(itemView, adapter);
        ButterKnife.bind(this, itemView);
    }

}
