/*
 * Binds a ChannelDataResponse.ChannelEntry to the shared row: channelName is shown and searched,
 * channelLogo is loaded, and timeMatch fills the line under the name, hidden when null.
 */
package unnamed;

/**
 * Row of one entry of a channel list (tab 3): its name, match time and logo.
 */
public class ChannelEntryItem extends ChannelRowItem<ChannelDataResponse.ChannelEntry> {

    public ChannelEntryItem(String id, ChannelDataResponse.ChannelEntry m) {
        super(id, m);
    }

    @Override
    protected String name() {
        return model.channelName;
    }

    @Override
    protected String image() {
        return model.channelLogo;
    }

    @Override
    protected String time() {
        return model.timeMatch;
    }
}
