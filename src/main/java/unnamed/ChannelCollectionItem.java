/*
 * Binds a ChannelCollectionResponse.ChannelCollection to the shared row: name is shown and
 * searched, logoUrl is loaded, and with no time override the line under the name stays hidden.
 */
package unnamed;

/**
 * Row of one channel of a numbered group (the football feed's tv list): its name and logo.
 */
public class ChannelCollectionItem extends ChannelRowItem<ChannelCollectionResponse.ChannelCollection> {

    public ChannelCollectionItem(String id, ChannelCollectionResponse.ChannelCollection m) {
        super(id, m);
    }

    @Override
    protected String name() {
        return model.name;
    }

    @Override
    protected String image() {
        return model.logoUrl;
    }
}
