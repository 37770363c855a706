/*
 * Single-method callback through which a caller receives one string value.
 */
package birthday.photo.name.on.cake.handlers;

public interface DialogCallbackHandler {
    void callback(String data);
}
