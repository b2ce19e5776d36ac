/*
 * An identified item whose value is a String, used as header text.
 */
package com.dortatec.iop.widgets.recycler;

public interface TextItem extends IdentifiedItem<String> {
}
