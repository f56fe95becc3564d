package unnamed;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class BaseItem<D, VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH> {
    protected D model;
    protected String id;
    protected String title = "";
    protected IHeader parent;

    public BaseItem(String id) {
        this.id = id;
        setDraggable(true);
        setSwipeable(true);
    }

    public BaseItem(String id, D data) {
        this(id);
        this.model = data;
    }

    public D getData() {
        return model;
    }

    @Override
    public boolean equals(Object obj) {
        if ( obj instanceof BaseItem ) {
            BaseItem other = (BaseItem) obj;
            return this.id.equals(other.id);
        }
        return false;
    }

    public IHeader getHeader() {
        return parent;
    }

    public void setHeader(IHeader parent) {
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
