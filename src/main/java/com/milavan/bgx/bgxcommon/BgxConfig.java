/*
 * Subclass of AppConfig that adds no fields or behaviour of its own.
 */
package com.milavan.bgx.bgxcommon;

public class BgxConfig extends AppConfig {
}
