/*
 * Declares an empty class with no fields or methods.
 */
package app.push.xmpp;

public class EmptyMarker {}
