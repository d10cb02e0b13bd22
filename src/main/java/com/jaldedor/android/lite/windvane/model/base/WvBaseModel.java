/*
 * Empty Serializable base type; subclasses inherit serializability, and it adds no fields.
 */
package com.jaldedor.android.lite.windvane.model.base;

import java.io.Serializable;

public class WvBaseModel implements Serializable {
}
