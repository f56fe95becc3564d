/*
 * Contract for a step that writes a transformed input block into a caller-supplied output array.
 */
package unnamed;

/**
 * A substitution step applied to a block.
 */
public interface SBox {
    void applySBox(byte[] input, byte[] output);
}
