// Stands in for the cloud SDK's detector of a cloud device (the stand-in's devices have none).
package com.videogo.openapi.bean;

/**
 * Empty in this stub, while the SDK's detector carries its own details such as serial and type.
 */
public class EZDetectorInfo {
}
