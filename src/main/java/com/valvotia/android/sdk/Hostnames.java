package com.valvotia.android.sdk;

/** Host names of the SDK's API endpoints. */
final class Hostnames {
    private Hostnames() {
    }

    static final class Domains {
        private Domains() {
        }

        /**
         * Puts the environment prefix (empty for the default environment) in front of the domain
         * suffix, which starts with a dot: ("st", ".service.example") gives "st.service.example",
         * ("", ".service.example") gives "service.example".
         */
        static String qualify(String prefix, String suffix) {
            if (prefix == null || prefix.isEmpty()) return suffix.substring(1);
            return prefix + suffix;
        }
    }
}
