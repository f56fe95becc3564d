/*
 * Binds a NewsResponse.NewsItem to the shared row: title is shown and searched, img is loaded, and
 * the time line stays hidden.
 */
package unnamed;

/**
 * Row of one titled entry with its links (tv101 lists, the radio group): its title and image.
 */
public class NewsEntryItem extends ChannelRowItem<NewsResponse.NewsItem> {

    public NewsEntryItem(String id, NewsResponse.NewsItem m) {
        super(id, m);
    }

    @Override
    protected String name() {
        return model.title;
    }

    @Override
    protected String image() {
        return model.img;
    }
}
