// Stand-in for the TapTap anti-addiction kit's settings, which the stand-in does not read.
package com.tapsdk.antiaddiction;

public class Config {

	public static class Builder {
		public Builder withClientId(String clientId) {
			return this;
		}

		public Builder showSwitchAccount(boolean show) {
			return this;
		}

		public Config build() {
			return new Config();
		}
	}
}
