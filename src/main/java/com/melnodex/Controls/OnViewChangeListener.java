/*
 * Callback that receives an int identifying a view when it changes.
 */
package com.melnodex.Controls;

public interface OnViewChangeListener {
    public abstract void OnViewChange(int view);
}
