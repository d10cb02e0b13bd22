package com.milavan.one.hybrid.common.model;

/**
 * A key listener that hears every key code.
 */
public class GlobalKeyboardListen extends KeyboardListen {
}
