/*
 * Binds a ChannelCategory.ChannelInfo to the shared row: channelName is shown and searched and
 * thumbnail is loaded; the time line stays hidden.
 */
package unnamed;

/**
 * Row of one channel of a category (channel list tab): its name and thumbnail.
 */
public class ChannelInfoItem extends ChannelRowItem<ChannelCategory.ChannelInfo> {

    public ChannelInfoItem(String id, ChannelCategory.ChannelInfo m) {
        super(id, m);
    }

    @Override
    protected String name() {
        return model.channelName;
    }

    @Override
    protected String image() {
        return model.thumbnail;
    }
}
