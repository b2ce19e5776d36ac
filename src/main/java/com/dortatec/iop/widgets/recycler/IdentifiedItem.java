/*
 * An item with a long id and a value of type T.
 */
package com.dortatec.iop.widgets.recycler;

public interface IdentifiedItem<T> {

    long getItemId();

    T getItemValue();
}
