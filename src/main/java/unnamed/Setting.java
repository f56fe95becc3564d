/*
 * Holds a named value with an enabled flag, fixed at construction; toString is Object's, giving
 * class name and hash code.
 */
package unnamed;

public class Setting {

    private String name, value;
    private boolean enabled;

    public Setting(String name, String value, boolean enabled) {
        this.name = name;
        this.value = value;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
