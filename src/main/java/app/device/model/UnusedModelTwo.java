/*
 * An empty public class that declares no fields, constructors or methods.
 */
package app.device.model;

public class UnusedModelTwo {
}
