/*
 * Empty interface: implementing it adds a type but no methods.
 */
package com.ralrinex.client.widget;

public interface Marker {

}
