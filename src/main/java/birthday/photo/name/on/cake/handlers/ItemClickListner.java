/*
 * Reports a picked item as a type label, asset path and list position.
 */
package birthday.photo.name.on.cake.handlers;

public interface ItemClickListner {
    void onItemClick(String TYPE, String path, int pos);
}
