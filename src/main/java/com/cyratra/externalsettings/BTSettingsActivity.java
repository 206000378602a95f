/*
 * Lets the user rename the external Bluetooth module or change its pairing code, then sends one
 * combined command over a serial port and saves the result. onCreate loads the stored values
 * before building the views, so the edit fields start filled. Each click checks the input and
 * takes the value that is not being changed from preferences. A single background thread then
 * mutes audio around the serial write, saves the pair and posts a success message back to the
 * main-thread Handler.
 */
package com.cyratra.externalsettings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyratra.util.CheckUtil;
import com.cyratra.utils.MuteOption;
import com.cyratra.utils.SerialPort;
import com.cyratra.utils.SharedPrefencesUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BTSettingsActivity extends Activity implements View.OnClickListener {

	SharedPrefencesUtil saveUtil;
	String name;
	String password;
	Button alterName;
	Button alterPassword;
	SerialPort bt_serial;
	ExecutorService pool;
	EditText edit_name;
	EditText edit_password;
	private boolean bt_state;
	MuteOption muteOption;
	/**
	 * Defaults used while preferences hold no "bt_name" or "bt_pwd" yet.
	 */
	private String primalNmae = "BTM8600";
	private String primalPassword = "0000";
	public static final int NAME_ERROR = 100;
	public static final int PWD_ERROR = 200;
	public static final int ALTER_SUCCESS = 300;
	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_settings_layout);
		// A single-thread executor runs submitted commands one at a time, so two quick clicks
		// never interleave their mute, write and unmute steps.
		pool = Executors.newSingleThreadExecutor();
		muteOption = MuteOption.getInstance();
		intBtValue();
		initView();
		bt_serial = new SerialPort(this);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
	}

	private void intBtValue() {
		saveUtil = SharedPrefencesUtil.getIntance(this);
		name = saveUtil.getString("bt_name", primalNmae);
		password = saveUtil.getString("bt_pwd", primalPassword);
	}

	private void initView() {
		edit_name = findViewById(R.id.bt_name_edit);
		edit_password = findViewById(R.id.bt_password_edit);
		alterName = findViewById(R.id.alter_bt_name);
		alterPassword = findViewById(R.id.alter_bt_password);
		alterName.setOnClickListener(this);
		alterPassword.setOnClickListener(this);

		edit_name.setText(name);
		edit_password.setText(password);
	}

	@Override
	public void onClick(View v) {
		// The flag is read again on every click, so nothing is sent while the stored "bt_state" is
		// false.
		bt_state = saveUtil.getBoolean("bt_state");
		if (!bt_state) {

			toast.setText(R.string.bt_state);
			toast.show();

		} else {
			int id = v.getId();
			StringBuffer value = new StringBuffer();
			String editname = edit_name.getText().toString();
			String editpassword = edit_password.getText().toString();
			switch (id) {
			case R.id.alter_bt_name:
				// change name
				if (!CheckUtil.checkBTName(editname)) {

					toast.setText(R.string.bt_name_error);
					toast.show();
					return;
				}
				name = editname;
				// Only the name changes here; the password comes from preferences, not the edit
				// field, so an unsaved password edit is left out of the command.
				password = saveUtil.getString("bt_pwd", primalPassword);
				break;

			case R.id.alter_bt_password:
				// change password
				if (!CheckUtil.checkPWD(editpassword)) {

					toast.setText(R.string.bt_password_error);
					toast.show();
					return;
				}
				name = saveUtil.getString("bt_name", primalNmae);
				password = editpassword;
				break;
			default:
				break;
			}

			// The command is the password followed directly by the name, e.g. password "0000" and
			// name "BTM8600" give "MSG#PM0000BTM8600".
			value.append(SerialPort.ALTER_NAME_AND_PWD);
			value.append(password);
			value.append(name);
			edit_name.setText(name);
			edit_password.setText(password);
			final String cmd = value.toString();
			final String newName = name;
			final String newPassword = password;
			pool.submit(new Runnable() {
				@Override
				public void run() {
					try {
						// Audio stays muted for about 300 ms before and after the serial write.
						muteOption.setMute();
						Thread.sleep(300);
						bt_serial.write(cmd);
						Thread.sleep(300);
						// Preferences are updated only after the write returns; if any step
						// throws, the stored values and the success toast are both skipped.
						saveUtil.put("bt_name", newName);
						saveUtil.put("bt_pwd", newPassword);
						handler.sendEmptyMessage(ALTER_SUCCESS);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						muteOption.cancelMute();
					}
				}
			});
		}
	}

	/**
	 * Created on the main thread with the activity, so handleMessage runs there and may use the
	 * shared Toast.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ALTER_SUCCESS:
				toast.setText(R.string.bt_success);
				toast.show();
				break;
			}
		}
	};

}
