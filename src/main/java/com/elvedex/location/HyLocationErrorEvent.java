package com.elvedex.location;

/**
 * Posted when a plain (untagged) location request fails.
 */
public class HyLocationErrorEvent {
}
