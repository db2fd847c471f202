/*
 * One-method listener that a caller invokes to report that its work has finished.
 */
package com.cytavo.official.util;

public interface Callback {

    void onComplete();
}
