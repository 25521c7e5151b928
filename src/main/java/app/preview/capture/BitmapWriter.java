/*
 * Empty interface implemented by BitmapFileWriter; it declares no methods.
 */
package app.preview.capture;

public interface BitmapWriter {
}
