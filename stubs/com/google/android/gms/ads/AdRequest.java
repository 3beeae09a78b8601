/* Stand-in for Google Mobile Ads (an ad service: not rebuilt, not served here): no ad is ever fetched, so none loads. */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {

	private final Map<Class<?>, Bundle> networkExtras;

	private AdRequest(Map<Class<?>, Bundle> networkExtras) {
		this.networkExtras = networkExtras;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder("AdRequest");
		for (Map.Entry<Class<?>, Bundle> e : networkExtras.entrySet()) {
			s.append(' ').append(e.getKey().getSimpleName());
			for (String key : e.getValue().keySet()) s.append(' ').append(key).append('=').append(e.getValue().get(key));
		}
		return s.toString();
	}

	public static final class Builder {
		private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
			networkExtras.put(adapterClass, extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new HashMap<>(networkExtras));
		}
	}
}
