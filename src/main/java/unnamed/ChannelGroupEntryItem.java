/*
 * Binds a ChannelGroupResponse.ChannelGroupItem to the shared row: channelName is shown and
 * searched and imageUri is loaded; no time is given, so that line stays hidden.
 */
package unnamed;

/**
 * Row of one channel of a category or of the radio list (tab 4): its name and image.
 */
public class ChannelGroupEntryItem extends ChannelRowItem<ChannelGroupResponse.ChannelGroupItem> {

    public ChannelGroupEntryItem(String id, ChannelGroupResponse.ChannelGroupItem m) {
        super(id, m);
    }

    @Override
    protected String name() {
        return model.channelName;
    }

    @Override
    protected String image() {
        return model.imageUri;
    }
}
