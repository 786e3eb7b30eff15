/*
 * Privacy agreement overlay whose two buttons report their view ids to the listener, and whose web
 * view reloads the agreement page each time the overlay is shown.
 */
package com.talviRel.core;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.talviRel.R;

public class UIPrivacyAgreement extends UIBase {
	@Override
	protected void OnCreate() {
		View view = GetView();
		Button button1 = view.findViewById(R.id.privacy_agreement_button_1);
		Button button2 = view.findViewById(R.id.privacy_agreement_button_2);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NotifyClickButton(R.id.privacy_agreement_button_1);
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NotifyClickButton(R.id.privacy_agreement_button_2);
			}
		});
	}

	@Override
	protected void OnShow() {
		View view = GetView();
		WebView webView = view.findViewById(R.id.privacy_agreement_web_content);
		// Appending the current time as the query string makes every URL different, so a copy
		// cached under an earlier URL is not reused.
		webView.loadUrl("http://203.0.113.10/privacy.html" + "?" + System.currentTimeMillis());
	}
}
