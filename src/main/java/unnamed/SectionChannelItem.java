/*
 * Adapts a SectionResponse.SectionChannel to ChannelRowItem by returning the inherited model's
 * name and icon fields through name() and image().
 */
package unnamed;

/**
 * Row of one channel of a section (tab 7): its name and icon, the icon already joined to the image address.
 */
public class SectionChannelItem extends ChannelRowItem<SectionResponse.SectionChannel> {

    public SectionChannelItem(String id, SectionResponse.SectionChannel m) {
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
}
