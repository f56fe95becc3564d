/*
 * Binds a CategoryResponse.ChannelDetail to the shared row: title is shown and searched, image is
 * loaded, and desc fills the line under the name, hidden when null.
 */
package unnamed;

/**
 * Row of one channel of a category group (tab 2): its title, description and image.
 */
public class CategoryChannelItem extends ChannelRowItem<CategoryResponse.ChannelDetail> {

    public CategoryChannelItem(String id, CategoryResponse.ChannelDetail m) {
        super(id, m);
    }

    @Override
    protected String name() {
        return model.title;
    }

    @Override
    protected String image() {
        return model.image;
    }

    @Override
    protected String time() {
        return model.desc;
    }
}
