// Stand-in for the User Messaging Platform SDK (ConsentDebugSettings and its builder).
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedDeviceId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
