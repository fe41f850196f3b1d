package com.solvaro.firebase.analytics;

public final class R
{
    public static final class string
    {
        public static final int app_name                               = 0x7f0a0000;
        public static final int common_google_play_services_unknown_issue = 0x7f0a000a;

        private string() { }
    }

    public static final class integer
    {
        public static final int google_play_services_version = 0x7f070001;

        private integer() { }
    }

    private R() { }
}
