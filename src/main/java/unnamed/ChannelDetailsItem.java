/*
 * Binds a ChannelConfig.ChannelDetails to the shared row: name is shown and searched, icon is
 * loaded, and time fills the line under the name, hidden when null.
 */
package unnamed;

/**
 * Row of one configured channel or match (tab 11): its name, time and icon.
 */
public class ChannelDetailsItem extends ChannelRowItem<ChannelConfig.ChannelDetails> {

    public ChannelDetailsItem(String id, ChannelConfig.ChannelDetails m) {
        super(id, m);
    }

    @Override
    protected String name() {
        return model.name;
    }

    @Override
    protected String image() {
        return model.icon;
    }

    @Override
    protected String time() {
        return model.time;
    }
}
