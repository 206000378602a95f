/*
 * Shows a one-shot popup with buttons for room 1, room 2 and synchronized play, labelled from the
 * same room-name properties. Clicks are handed to the caller's onClickListener, which tells the
 * buttons apart by their view. showView opens the popup once and schedules closeView after five
 * seconds. closeView tears the popup down, notifies the close listener and drops both listeners,
 * so a new instance is needed to show it again.
 */
package com.cyratra.externalsettings;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

public class RoomSelectDialog implements View.OnClickListener {

    public static final String ROOM1_NAME_KEY = "persist.yz.room1.name";
    public static final String ROOM2_NAME_KEY = "persist.yz.room2.name";

    private Button btn_room1;
    private Button btn_room2;
    private Button btn_syn_play;

    private PopupWindow popupWindow = null;
    private boolean isShow = false;
    private View mView = null;
    private Context mContext = null;
    private onClickListener onClickListener = null;
    private onViewCloseListener viewCloseListener = null;
    /**
     * Created without a Looper, so it binds to the constructing thread's looper; the constructor
     * must run on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    closeView();
                    break;
            }
        }
    };

    public RoomSelectDialog(Context context) {
        mContext = context.getApplicationContext();
        init();
    }

    private void init() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.room_select_dialog, null);
        btn_room1 = mView.findViewById(R.id.btn_room1);
        // These are literal defaults, not the string resources that RoomNameNotifyUtils falls back
        // to, so an unset name may read differently in the two places.
        btn_room1.setText(SystemProperties.get(ROOM1_NAME_KEY, "房间1"));
        btn_room2 = mView.findViewById(R.id.btn_room2);
        btn_room2.setText(SystemProperties.get(ROOM2_NAME_KEY, "房间2"));
        btn_syn_play = mView.findViewById(R.id.btn_syn_play);

        btn_room1.setOnClickListener(this);
        btn_room2.setOnClickListener(this);
        btn_syn_play.setOnClickListener(this);

        if (popupWindow == null) {
            // Fixed size in pixels: 452 wide by 200 high.
            popupWindow = new PopupWindow(mView, 452, 200);
        }
        // 设置popWindow可获取焦点
        popupWindow.setFocusable(true);
        // 设置popWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置允许在外点击使其消失
        popupWindow.setOutsideTouchable(true);

    }

    public void setOnClickListeners(onClickListener listeners) {
        this.onClickListener = listeners;
    }

    public void setViewCloseListener(onViewCloseListener listener) {
        this.viewCloseListener = listener;
    }

    public void showView(View view) {
        if (popupWindow != null && mView != null && !isShow) {
            popupWindow.showAsDropDown(view, 0, 0, Gravity.CENTER);
            isShow = true;
            // Message 0 is the only one handleMessage acts on; it closes the popup 5000 ms later
            // even if no button was pressed.
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    }

    /**
     * If the popup was closed before the timer fired, the delayed message calls this again;
     * popupWindow and both listeners are then null, so nothing more happens.
     */
    public void closeView() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            mView = null;
            popupWindow = null;
            isShow = false;
        }
        if (viewCloseListener != null) {
            viewCloseListener.onViewClose();
        }
        onClickListener = null;
        viewCloseListener = null;
    }

    @Override
    public void onClick(View view) {
        if(onClickListener != null){
            onClickListener.onClicks(view);
        }
    }

    public interface onClickListener {
        public void onClicks(View view);
    }

    public interface onViewCloseListener {
        public void onViewClose();
    }
}
