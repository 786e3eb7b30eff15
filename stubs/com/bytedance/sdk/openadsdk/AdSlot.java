// Stand-in for the ByteDance ad SDK (an ad service, not rebuilt): the request for one ad code.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
	private String mCodeId;

	public String getCodeId() {
		return mCodeId;
	}

	public static class Builder {
		private final AdSlot mSlot = new AdSlot();

		public Builder setCodeId(String codeId) {
			mSlot.mCodeId = codeId;
			return this;
		}

		public Builder setOrientation(int orientation) {
			return this;
		}

		public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
			return this;
		}

		public AdSlot build() {
			return mSlot;
		}
	}
}
