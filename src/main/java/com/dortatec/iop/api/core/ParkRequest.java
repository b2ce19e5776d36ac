/*
 * Parameter map base for requests that carry a park code.
 */
package com.dortatec.iop.api.core;

public class ParkRequest extends Params {
}
