/*
 * Shows and edits five support contact fields (company, website, QQ, email, hotline) whose values
 * are kept in a private SharedPreferences file. onCreate binds the views, fills the fields from
 * preferences only once a saved flag exists, and then wires up the clicks. Tapping the alter label
 * unlocks the fields and shows sure and cancel. Sure writes all five values and locks the fields
 * again, while cancel only locks them. initView must run before initEdit and setListener, because
 * both of them use the bound views.
 */
package com.cyratra.externalsettings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ServiceOnlineActivity extends Activity implements View.OnClickListener {
	private SharedPreferences pre;
	private TextView alter;
	private EditText company;
	private EditText company_web;
	private EditText email;
	private EditText qq;
	private Button sure;
	private Button cancel;
	private EditText hotLine;
	/**
	 * Holds the stored flag as read once in initEdit. A commit does not update it, so ediCommit
	 * may write true again on later saves.
	 */
	private boolean isSaved;
	private String is_saved = "is_saved";
	private String pre_name = "service_online_pre";
	private String company_content = "company_content";
	private String company_web_content = "company_web_content";
	private String company_qq_content = "company_qq_content";
	private String email_content = "email_content";
	private String hotLine_content = "hotLine_content";
	private SharedPreferences.Editor edi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_online_layout);
		pre = getSharedPreferences(pre_name, Activity.MODE_PRIVATE);
		initView();
		initEdit();
		setListener();
	}

	/**
	 * 初始化EditText的内容
	 */
	private void initEdit() {
		// The flag defaults to false on first launch, so the fields keep whatever text the layout
		// gives them. The null string defaults only matter if the flag exists but a key is
		// missing.
		isSaved = pre.getBoolean(is_saved, false);
		if (isSaved) {
			company.setText(pre.getString(company_content, null));
			company_web.setText(pre.getString(company_web_content, null));
			qq.setText(pre.getString(company_qq_content, null));
			email.setText(pre.getString(email_content, null));
			hotLine.setText(pre.getString(hotLine_content, null));
		}
	}

	private void setListener() {
		alter.setOnClickListener(this);
		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	private void initView() {
		company = findViewById(R.id.company_content);
		company_web = findViewById(R.id.company_web_content);
		email = findViewById(R.id.email_content);
		qq = findViewById(R.id.company_qq_content);
		hotLine = findViewById(R.id.servece_hotline_content);
		alter = findViewById(R.id.alter);
		sure = findViewById(R.id.sure);
		cancel = findViewById(R.id.cancel);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// A switch on resource ids needs R.id values to be compile-time constants, as they are in
		// this app's own R class.
		case R.id.alter:
			enableEdit();

			break;
		case R.id.sure:
			ediCommit();
			disableEdit();
			break;
		case R.id.cancel:
			disableEdit();
			break;
		default:
			break;
		}
	}

	/**
	 * 保存设备编辑的内容到SharePreferences中。
	 */
	private void ediCommit() {
		edi = pre.edit();
		// Setting the flag on the first save makes later launches restore the fields in initEdit.
		if (!isSaved) {
			edi.putBoolean(is_saved, true);
		}
		// All five values go into one commit, so a field left empty overwrites its earlier value
		// with an empty string.
		edi.putString(company_content, company.getText().toString());
		edi.putString(company_web_content, company_web.getText().toString());
		edi.putString(company_qq_content, qq.getText().toString());
		edi.putString(email_content, email.getText().toString());
		edi.putString(hotLine_content, hotLine.getText().toString());
		edi.commit();
	}

	/**
	 * 点击修改按钮后EditText变为可编辑状态
	 */
	private void enableEdit() {
		sure.setVisibility(View.VISIBLE);
		cancel.setVisibility(View.VISIBLE);
		company.setEnabled(true);
		company_web.setEnabled(true);
		email.setEnabled(true);
		qq.setEnabled(true);
		hotLine.setEnabled(true);
		// Focus is requested explicitly so the company field takes input right after editing is
		// unlocked.
		company.setFocusable(true);
		company.setFocusableInTouchMode(true);
		company.requestFocus();
		company.requestFocusFromTouch();
	}

	/**
	 * 点击确定或取消按钮时，EditText变为设回不可编辑状态。
	 */
	private void disableEdit() {
		sure.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);
		company.setEnabled(false);
		company_web.setEnabled(false);
		email.setEnabled(false);
		qq.setEnabled(false);
		hotLine.setEnabled(false);
		// Moving focus to the alter label takes it off the now-disabled fields and leaves it on
		// the control that unlocks them again.
		alter.setFocusable(true);
		alter.setFocusableInTouchMode(true);
		alter.requestFocus();
		alter.requestFocusFromTouch();
	}
}
