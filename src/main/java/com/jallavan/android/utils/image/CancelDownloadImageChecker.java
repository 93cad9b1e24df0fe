/*
 * Declares one argument-free boolean query, check(), for callers to poll.
 */
package com.jallavan.android.utils.image;

public interface CancelDownloadImageChecker {
    public boolean check();
}
