package com.solvaro.firebase;

public final class R
{
    public static final class id
    {
        public static final int adjust_height = 0x7f060006;
        public static final int adjust_width = 0x7f060007;
        public static final int none = 0x7f060041;

        private id() { }
    }

    public static final class string
    {
        public static final int common_google_play_services_unknown_issue = 0x7f0a000a;

        private string() { }
    }

    public static final class styleable
    {
        public static final int[] LoadingImageView =
                {
                        0x7f01000a,
                        0x7f010021,
                        0x7f010022
                };
        public static final int LoadingImageView_circleCrop = 0x00000000;
        public static final int LoadingImageView_imageAspectRatio = 0x00000001;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000002;

        private styleable() { }
    }

    public static final class attr
    {
        public static final int circleCrop = 0x7f01000a;
        public static final int imageAspectRatio = 0x7f010021;
        public static final int imageAspectRatioAdjust = 0x7f010022;

        private attr() { }
    }

    public static final class integer
    {
        public static final int google_play_services_version = 0x7f070001;

        private integer() { }
    }

    private R() { }
}
