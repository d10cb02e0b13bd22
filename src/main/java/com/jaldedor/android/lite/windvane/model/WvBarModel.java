package com.jaldedor.android.lite.windvane.model;

import com.jaldedor.android.lite.windvane.model.base.WvBaseModel;

/**
 * One title bar button set by the page: text or icon, text color, shown or not, and whether a tap
 * is handed to the page (control) under actionId.
 */
public class WvBarModel extends WvBaseModel {
    private String text;
    private String icon;
    private String color;
    private boolean show;
    private boolean control;
    private String actionId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isControl() {
        return control;
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }
}
