// Stand-in for the MoPub SDK (not served): only the members this app calls.
package com.mopub.mobileads;

/**
 * Only NO_FILL here; the SDK's enum lists many more error codes.
 */
public enum MoPubErrorCode {
    NO_FILL
}
