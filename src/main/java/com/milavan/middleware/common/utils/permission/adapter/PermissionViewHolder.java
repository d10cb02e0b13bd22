/*
 * Holds the views of one permission row: two divider lines, a name label and a trailing image used
 * as an on/off switch. The switch's state is nothing more than the image's selected flag. After
 * onInitVariables looks the views up, setItem fills the label and makes the switch visible.
 */
package com.milavan.middleware.common.utils.permission.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.middleware.common.R;
import com.milavan.wireless.sdk.uikit.recycleview.adapter.FrameViewHolder;

public class PermissionViewHolder extends FrameViewHolder {

    private View topLineView;

    private View bottomLineView;

    private TextView leftNameView;

    private ImageView rightSwitchView;

    public PermissionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onInitVariables() {
        setTopLineView(getItemView().findViewById(R.id.app_item_mine_setting_top_line));
        setBottomLineView(getItemView().findViewById(R.id.app_item_mine_setting_bottom_line));
        setLeftNameView((TextView) getItemView().findViewById(R.id.app_item_mine_setting_left_name));
        // The switch has no setter, unlike the other three views, so it is assigned directly; each
        // getter returns null until this lookup has run.
        rightSwitchView = (ImageView) getItemView().findViewById(R.id.app_item_mine_setting_right_switch);
    }


    public View getTopLineView() {
        return topLineView;
    }

    public void setTopLineView(View topLineView) {
        this.topLineView = topLineView;
    }

    public View getBottomLineView() {
        return bottomLineView;
    }

    public void setBottomLineView(View bottomLineView) {
        this.bottomLineView = bottomLineView;
    }

    public TextView getLeftNameView() {
        return leftNameView;
    }

    public void setLeftNameView(TextView leftNameView) {
        this.leftNameView = leftNameView;
    }

    public ImageView getRightSwitchView() {
        return rightSwitchView;
    }

    /**
     * Open, close and the check below all use the selected flag, so a setSelected call elsewhere,
     * such as in the adapter's bind, changes what isOpenRightSwitchView returns.
     */
    public void openRightSwitchView() {
        getRightSwitchView().setSelected(true);
    }

    public void closeRightSwitchView() {
        getRightSwitchView().setSelected(false);
    }

    public boolean isOpenRightSwitchView() {
        return getRightSwitchView().isSelected();
    }

    /**
     * Only the label and the switch visibility are set here; the caller sets the switch state.
     */
    public void setItem(PermissionItem item) {
        getLeftNameView().setText(item.getName());
        getRightSwitchView().setVisibility(View.VISIBLE);
    }
}
