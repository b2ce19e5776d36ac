// Stand-in for the maker's plate keyboard library (com.dortatec.keyboard): told when the typed plate number changes or is confirmed.
package com.dortatec.keyboard;

public interface OnInputChangedListener {
    /** After each key: the number so far, and whether every field is filled. */
    void onChanged(String number, boolean isCompleted);

    /** The OK key was pressed on a complete number. */
    void onCompleted(String number, boolean isAutoCompleted);
}
