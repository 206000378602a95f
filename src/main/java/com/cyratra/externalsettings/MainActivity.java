/*
 * Entry screen of the settings app. It edits the device name sent out in DLNA and AirPlay rename
 * broadcasts, stores a boot-start preference and opens the online service, product introduction
 * and Bluetooth screens. onCreate reads preferences before building views, then fills in the
 * device name and registers listeners last. Every name change goes through setDeviceName, which
 * replaces colons, stores the name under "MATHINE_NAME" and broadcasts it twice.
 */
package com.cyratra.externalsettings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.cyratra.utils.NetUtil;
import com.cyratra.utils.SharedPrefencesUtil;
import com.cyratra.utils.YZAction;

import java.util.Locale;

public class MainActivity extends Activity implements View.OnClickListener {
	private Button service_online;
	private Button product_introduce;
	private Button alter_button;
	private SharedPrefencesUtil saveUtil;
	private NetUtil netUtil;
	private EditText device_name;
	private String deviceName;
	private RadioGroup musicRg;
	private boolean music_switch;
	private Button bt_settings;
	private Toast toast;
	private RadioButton radioButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		saveUtil = SharedPrefencesUtil.getIntance(this);
		netUtil = NetUtil.getInstance(this);
		// Read before initView, which uses it to choose the radio button checked at start.
		music_switch = saveUtil.getBoolean("bootstart");
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		initView();
		getDeviceName();
		// Listeners are attached after initView, so the initial setChecked does not trigger the
		// change listener and rewrite "bootstart".
		setListener();
	}

	private void setListener() {
		service_online.setOnClickListener(this);
		product_introduce.setOnClickListener(this);
		alter_button.setOnClickListener(this);
		bt_settings.setOnClickListener(this);
		// Each choice writes the boolean straight to preferences, with no separate confirm step.
		musicRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.main_sure:
					saveUtil.put("bootstart", true);
					break;

				case R.id.main_cancel:
					saveUtil.put("bootstart", false);
					break;
				}
			}
		});
	}

	private void getDeviceName() {
		deviceName = saveUtil.getString("MATHINE_NAME");
		// An empty stored name gets a default: the string resource plus "-IP" and the host
		// address, saved and broadcast through setDeviceName.
		if ("".equals(deviceName)) {
			deviceName = getResources()
					.getString(R.string.default_devicename)
					.concat("-IP" + netUtil.getHostAddress());
			setDeviceName(deviceName);
		} else {
			// Writes back the value just read and shows it; no broadcast is sent on this path.
			saveUtil.put("MATHINE_NAME", deviceName);
			device_name.setText(deviceName);
		}

	}

	/**
	 * An empty name only shows a toast; nothing is stored or broadcast.
	 */
	private void setDeviceName(final String name) {
		if ("".equals(name)) {
			toast.setText(R.string.dlna_device_enpty);
			toast.show();
		} else {

			if (name.indexOf(":") != -1) {
				Toast.makeText(this,
						getString(R.string.dlna_device_NotEdit),
						Toast.LENGTH_SHORT).show();
				toast.setText(R.string.dlna_device_NotEdit);
				toast.show();
				// Every colon becomes a hyphen, e.g. "Room:1" is stored as "Room-1".
				deviceName = name.replaceAll(":", "-");
			} else {
				deviceName = name;
			}
			saveUtil.put("MATHINE_NAME", deviceName);
			device_name.setText(deviceName);
			// Both broadcasts carry the final colon-free name, so the DLNA and AirPlay receivers
			// get the same value.
			Intent intent = new Intent(YZAction.SET_DLNA_NAME);
			intent.putExtra("MATHINE_NAME", deviceName);
			sendBroadcast(intent);

			Intent intent2 = new Intent(YZAction.SET_AIRPLAY_NAME);
			intent2.putExtra(YZAction.SET_AIRPLAY_NAME_KEY, deviceName);
			sendBroadcast(intent2);
		}
	}

	private void initView() {
		service_online = findViewById(R.id.main_service_online);
		product_introduce = findViewById(R.id.main_product_introduce);
		alter_button = findViewById(R.id.main_alter_button);
		device_name = findViewById(R.id.main_device_name);
		musicRg = findViewById(R.id.main_music_group);
		bt_settings = findViewById(R.id.main_bt_settings);

		if (music_switch) {
			RadioButton sure = findViewById(R.id.main_sure);
			sure.setChecked(true);
		} else {
			RadioButton cancel = findViewById(R.id.main_cancel);
			cancel.setChecked(true);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.main_service_online:
			Intent serviceintent = new Intent(MainActivity.this,
					ServiceOnlineActivity.class);
			startActivity(serviceintent);
			break;

		case R.id.main_product_introduce:
			// Only the language code counts: "zh" in any region opens the Chinese introduction,
			// and every other language opens the English one.
			Locale locale = getResources().getConfiguration().locale;
			String language = locale.getLanguage();
			if (language.equals("zh")) {
				Intent prointent = new Intent(MainActivity.this,
						ProductIntroActivity.class);
				startActivity(prointent);
			} else {
				Intent prointent = new Intent(MainActivity.this,
						EnProductIntroActivity.class);
				startActivity(prointent);
			}
			break;
		case R.id.main_alter_button:
			// Passes the field exactly as typed; setDeviceName applies the empty and colon rules.
			setDeviceName(device_name.getText().toString());
			break;
		case R.id.main_bt_settings:
			Intent btintent = new Intent(MainActivity.this,
					BTSettingsActivity.class);
			startActivity(btintent);
			break;
		}
	}
}
