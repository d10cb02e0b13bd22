package com.milavan.sdk.common.model;

import java.io.Serializable;

/**
 * A dialog the app shows from a push (e.g. "kicked out"): message, extra text and its button.
 */
public class DialogModel implements Serializable {
    public boolean isBeKicked;
    public boolean userDefaultButton = true;
    public String msg;
    public String extraMsg;
    public String PositiveButtonText;
}
