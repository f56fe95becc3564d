/*
 * Binds a NamedStream to the shared row by its name alone, which is shown and searched; image
 * returns null and time is not overridden.
 */
package unnamed;

/**
 * Row of one named stream (radio of tab 7): its name; there is no image, so the placeholder shows.
 */
public class NamedStreamItem extends ChannelRowItem<NamedStream> {

    public NamedStreamItem(String id, NamedStream m) {
        super(id, m);
    }

    @Override
    protected String name() {
        return model.name;
    }

    @Override
    protected String image() {
        return null;
    }
}
