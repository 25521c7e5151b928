/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package qrcode.scan;

public interface ScanMarker {
}
