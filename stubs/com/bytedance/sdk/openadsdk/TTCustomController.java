// Stand-in for the ByteDance ad SDK (an ad service, not rebuilt): what the SDK may read of the
// device, plain defaults.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public abstract class TTCustomController {

	public boolean isCanUseWifiState() {
		return true;
	}

	public String getMacAddress() {
		return null;
	}

	public boolean isCanUseWriteExternal() {
		return true;
	}

	public String getDevOaid() {
		return null;
	}

	public boolean isCanUseAndroidId() {
		return true;
	}

	public String getAndroidId() {
		return null;
	}

	public MediationPrivacyConfig getMediationPrivacyConfig() {
		return null;
	}

	public boolean isCanUsePermissionRecordAudio() {
		return true;
	}
}
