package unnamed;

/**
 * Base holder for a single string value
 */

public abstract class ValueHolder {

    /**
     * Stays null when the holder is built through the no-argument constructor.
     */
    protected String value;

    public ValueHolder() {}

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
