package unnamed;

/**
 * Wrapper around a value that must not be null.
 */
class WrappedValue<T> {
    final T value;

    WrappedValue(T value) {
        // Fails fast with IllegalArgumentException, so readers of value never need a null check.
        if (value == null) {
            throw new IllegalArgumentException("Wrapped Object can not be null.");
        }
        this.value = value;
    }
}
