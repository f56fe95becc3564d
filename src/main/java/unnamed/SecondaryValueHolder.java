/*
 * Concrete ValueHolder with only the default constructor, so its value starts null.
 */
package unnamed;

public class SecondaryValueHolder extends ValueHolder{}
