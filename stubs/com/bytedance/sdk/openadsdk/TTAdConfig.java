// Stand-in for the ByteDance ad SDK (an ad service, not rebuilt): the SDK's settings, which the
// stand-in does not read.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

	public static class Builder {
		public Builder appId(String appId) {
			return this;
		}

		public Builder appName(String appName) {
			return this;
		}

		public Builder customController(TTCustomController controller) {
			return this;
		}

		public Builder useMediation(boolean useMediation) {
			return this;
		}

		public Builder supportMultiProcess(boolean support) {
			return this;
		}

		public Builder debug(boolean debug) {
			return this;
		}

		public TTAdConfig build() {
			return new TTAdConfig();
		}
	}
}
