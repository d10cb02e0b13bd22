/*
 * Shows a one-column list of permission rows, each with a name and a switch image that is selected
 * unless PermissionUtils.haveDeniedPermissions reports true for the row's permissions. Rows are
 * built as PermissionViewHolder instances. Tapping a switch first reports the old and new state to
 * the registered listener and then flips the image. Binding reads the permission state through
 * PermissionUtils again, so a rebind sets the switch from that check and not from the last tap.
 */
package com.milavan.middleware.common.utils.permission.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.middleware.common.R;
import com.milavan.middleware.common.utils.permission.PermissionUtils;
import com.milavan.wireless.sdk.uikit.recycleview.adapter.FrameGridRecyclerAdapter;

public class PermissionAdapter extends FrameGridRecyclerAdapter {
    public static interface OnItemMineClickListener {
        public void onClickScan(PermissionAdapter adapter, int position, View v);

        public void onClickSwitch(PermissionAdapter adapter, int position, View v, boolean isOriginChecked, boolean isToChecked);

        public void onProgressChanged(PermissionAdapter adapter, int position, View v, int progress);
    }

    private OnItemMineClickListener onItemMineClickListener;

    public PermissionAdapter(Context context) {
        super(context, 1);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final PermissionViewHolder result = new PermissionViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.layout_item_common_permission, viewGroup, false));

        // The holder is stored as the switch's tag so the shared click handler can find the tapped
        // row at click time instead of capturing a position that can change as rows move.
        result.getRightSwitchView().setTag(result);
        result.getRightSwitchView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PermissionViewHolder holder = (PermissionViewHolder) v.getTag();
                // With no listener registered the tap is ignored entirely, so the switch does not
                // flip either.
                if (getOnItemMineClickListener() == null) return;
                // The listener sees the state before the flip: for a selected switch it receives
                // true then false, and the toggle below runs only after it returns.
                getOnItemMineClickListener().onClickSwitch(PermissionAdapter.this, holder.getAdapterPosition(), v, holder.isOpenRightSwitchView(), !holder.isOpenRightSwitchView());
                if (holder.isOpenRightSwitchView()) {
                    holder.closeRightSwitchView();
                } else {
                    holder.openRightSwitchView();
                }
            }
        });
        return bindViewHolderToClick(result);
    }

    @Override
    protected int getSpanSize(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object data = getItem(position);
        // Items that are not a PermissionItem are left unbound.
        if (data instanceof PermissionItem) {
            PermissionViewHolder cast = (PermissionViewHolder) holder;
            PermissionItem  item = (PermissionItem)data;
            cast.setItem(item);
            // The context is cast to Activity, so the adapter must have been built with an
            // Activity or this cast throws ClassCastException.
            if (PermissionUtils.haveDeniedPermissions((Activity) getContext(), item.getPermissions())) {
                cast.getRightSwitchView().setSelected(false);
            } else {
                cast.getRightSwitchView().setSelected(true);
            }
        }
    }

    public void setOnItemMineClickListener(OnItemMineClickListener listener) {
        this.onItemMineClickListener = listener;
    }

    public OnItemMineClickListener getOnItemMineClickListener() {
        return onItemMineClickListener;
    }
}
