/*
 * ValueHolder that stores the given string through the base constructor.
 */
package unnamed;

public class StringValueHolder extends ValueHolder{
    public StringValueHolder(String value) {
        super(value);
    }
}
