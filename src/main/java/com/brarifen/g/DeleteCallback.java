/*
 * Receives the outcome of a deletion: a success flag and a message to show.
 */
package com.brarifen.g;

public interface DeleteCallback {
    void onComplete(boolean success, String message);
}
