// Stand-in for the ByteDance ad SDK (an ad service, not rebuilt): mediation settings of a request.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {

	public static class Builder {
		public MediationAdSlot build() {
			return new MediationAdSlot();
		}
	}
}
