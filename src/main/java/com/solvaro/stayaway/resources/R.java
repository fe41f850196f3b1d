package com.solvaro.stayaway.resources;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int small_icon = 0x7f05003f;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0a0000;
        public static final int local_notification_channel_name = 0x7f0a003d;
        public static final int local_notification_ticker = 0x7f0a003e;
        public static final int local_notification_title = 0x7f0a003f;

        private string() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 0x7f0d0000;

        private xml() {
        }
    }
}
