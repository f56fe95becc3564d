/*
 * Receives a fetch result, or a bare failure without error details.
 */
package unnamed;

public interface ResultCallback {

    void onSuccess(Object result);

    void onFailure();

}
