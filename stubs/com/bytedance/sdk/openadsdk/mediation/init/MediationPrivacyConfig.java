// Stand-in for the ByteDance ad SDK (an ad service, not rebuilt): privacy settings, plain defaults.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationPrivacyConfig {

	public boolean isLimitPersonalAds() {
		return false;
	}

	public boolean isProgrammaticRecommend() {
		return true;
	}
}
