/*
 * Receives a frame name; EditorScreen opens it as an asset path.
 */
package birthday.photo.name.on.cake.handlers;

public interface FrameClickListener {
    void onFrameClick(String frameName);
}
