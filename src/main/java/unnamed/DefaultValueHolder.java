/*
 * Concrete ValueHolder with only the default constructor, so its value stays null.
 */
package unnamed;

public class DefaultValueHolder extends ValueHolder{}
