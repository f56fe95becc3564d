package unnamed;

public abstract class BaseItem<D, VH extends ListItemViewHolder> extends AbstractListItem<VH> {
    protected D data;
    protected String id;
    protected String title = "";
    protected ParentItem parent;

    public BaseItem(String id) {
        this.id = id;
        setDraggable(true);
        setSwipeable(true);
    }

    public BaseItem(String id, D data) {
        this(id);
        this.data = data;
    }

    public D getData() {
        return data;
    }

    @Override
    public boolean equals(Object obj) {
        if ( obj instanceof BaseItem ) {
            BaseItem entryItem = (BaseItem) obj;
            return this.id.equals(entryItem.id);
        }
        return false;
    }

    public ParentItem getParent() {
        return parent;
    }

    public void setParent(ParentItem parent) {
        this.parent = parent;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "id=" + id + ", title=" + title;
    }
}
