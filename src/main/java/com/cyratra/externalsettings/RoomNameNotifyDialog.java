/*
 * Shows an editable dialog for renaming two rooms, prefilled with the stored names. On submit, the
 * trimmed text goes first to UpdateRemoteRoomName, which broadcasts any name that differs from the
 * stored one. Only after that is the text handed to RoomNameNotifyUtils for storage. The isShow
 * flag keeps showDialog from showing an already visible dialog, and cancel, submit and back all
 * clear it.
 */
package com.cyratra.externalsettings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class RoomNameNotifyDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = RoomNameNotifyDialog.class.getName();

    private static final int DISMISS_DIALOG = 0x00;
    private static final int delayMillis = 8000;

    private EditText input_room1_name;
    private EditText input_room2_name;
    private Button btn_submit;
    private Button btn_cancel;

    private RoomNameNotifyUtils roomNameNotifyUtils = null;

    private UpdateRemoteRoomName remoteRoomName = null;
    /**
     * Set by showDialog and cleared on every dismissal path, so repeated showDialog calls while
     * the dialog is visible do nothing.
     */
    private boolean isShow = false;

    public RoomNameNotifyDialog(Context context) {
        super(context);
        roomNameNotifyUtils = RoomNameNotifyUtils.getInstance(context);
        remoteRoomName = new UpdateRemoteRoomName(context);
    }

    public RoomNameNotifyDialog(Context context, int theme) {
        super(context, theme);
        roomNameNotifyUtils = RoomNameNotifyUtils.getInstance(context);
        remoteRoomName = new UpdateRemoteRoomName(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_name_notify_dialog);
        init();
    }

   /**
    * Runs from onCreate after setContentView, because findViewById can only find these views once
    * the layout is set.
    */
   private void init(){
       input_room1_name = findViewById(R.id.room1_name_notify);
       input_room2_name = findViewById(R.id.room2_name_notify);
       btn_submit = findViewById(R.id.submit);
       btn_cancel = findViewById(R.id.cancel);
       input_room1_name.setText(roomNameNotifyUtils.getRoom1Name());
       input_room2_name.setText(roomNameNotifyUtils.getRoom2Name());
       btn_submit.setOnClickListener(this);
       btn_cancel.setOnClickListener(this);
   }

    private void dialogDismiss(){
        isShow = false;
        dismiss();
    }
   public void showDialog(){
       Log.d(TAG,"显示："+isShow);
        if(!isShow){
            show();
            isShow = true;
        }
   }

   @Override
   public void onBackPressed(){
       super.onBackPressed();
       isShow = false;
       dismiss();
   }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dialogDismiss();
                break;
            case R.id.submit:
                // Trimming turns all-space input into an empty string, which the setters skip, so
                // the stored name stays unchanged.
                String room1 = input_room1_name.getText().toString().trim();
                String room2 = input_room2_name.getText().toString().trim();
                // This must run before the setters: it compares against the stored names, so
                // storing first would make every name look unchanged and no broadcast would go
                // out.
                remoteRoomName.onRoomNameChange(room1,room2);
                roomNameNotifyUtils.setRoom1Name(room1);
                roomNameNotifyUtils.setRoom2Name(room2);
                dialogDismiss();
                break;
        }
    }
}
