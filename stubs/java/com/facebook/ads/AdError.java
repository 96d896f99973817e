/*
 * Stand-in for the Facebook Audience Network SDK's AdError (no registry here serves the SDK).
 * The stand-in ads never fail, so it is never delivered; it exists for the onError signatures.
 */
package com.facebook.ads;

public class AdError {
}
