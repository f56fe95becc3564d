/*
 * Binds a ServerConfig.KenhEntry to the shared row: name is shown and searched, image is loaded,
 * and the time line stays hidden.
 */
package unnamed;

/**
 * Row of one server-configured channel (tab 5): its name and image.
 */
public class KenhEntryItem extends ChannelRowItem<ServerConfig.KenhEntry> {

    public KenhEntryItem(String id, ServerConfig.KenhEntry m) {
        super(id, m);
    }

    @Override
    protected String name() {
        return model.name;
    }

    @Override
    protected String image() {
        return model.image;
    }
}
