/*
 * Stand-in for the Facebook Audience Network SDK's Ad type (no registry here serves the SDK):
 * a marker for the ads handed to listener callbacks.
 */
package com.facebook.ads;

public interface Ad {
}
