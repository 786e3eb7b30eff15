/*
 * Login overlay that wires its login and register buttons to report their view ids through the
 * event listener, and lets callers prefill the username and password fields.
 */
package com.talviRel.core;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talviRel.R;

public class UILogin extends UIBase {
	@Override
	protected void OnCreate() {
		super.OnCreate();
		View view = GetView();
		Button buttonLogin = view.findViewById(R.id.login_button_login);
		Button buttonRegister = view.findViewById(R.id.login_button_register);
		buttonLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NotifyClickButton(R.id.login_button_login);
			}
		});
		buttonRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NotifyClickButton(R.id.login_button_register);
			}
		});
	}

	/**
	 * Needs only the inflated view, so it works before the queued create has attached it;
	 * RuntimeSdkInterface passes an empty password here.
	 */
	public void SetCacheAccount(String username, String password) {
		View view = GetView();
		EditText editUsername = view.findViewById(R.id.login_text_username);
		EditText editPassword = view.findViewById(R.id.login_text_password);
		editUsername.setText(username);
		editPassword.setText(password);
	}
}
