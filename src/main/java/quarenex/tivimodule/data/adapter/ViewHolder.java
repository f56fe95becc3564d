package quarenex.tivimodule.data.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import unnamed.AppRes;
import unnamed.ItemAdapter;
import unnamed.BaseViewHolder;

/**
 * Row holder for a name, a time and two icons, all bound from itemView as soon as it is
 * constructed.
 */
public class ViewHolder extends BaseViewHolder {

    @BindView(AppRes.id.name)
    public TextView name;

    @BindView(AppRes.id.time)
    public TextView time;

    @BindView(AppRes.id.icon)
    public ImageView icon;

    @BindView(AppRes.id.icon1)
    public ImageView icon1;


    public ViewHolder(View itemView, ItemAdapter adapter) {
        super(itemView, adapter);
        ButterKnife.bind(this, itemView);
    }

}
