package lsq.me.zxing.library;

public final class R {
    private R() {
    }


    public static final class string {
        public static final int app_name = 2131755052;

        private string() {
        }
    }

    public static final class styleable {
        public static final int QRCoverView_cornerColor = 0;
        public static final int QRCoverView_cornerLength = 1;
        public static final int QRCoverView_cornerOutside = 2;
        public static final int QRCoverView_cornerWidth = 3;
        public static final int QRCoverView_laserColor = 4;
        public static final int QRCoverView_laserVisible = 5;
        public static final int QRCoverView_outsideBackgroundColor = 6;
        public static final int QRCoverView_scanRectHeight = 7;
        public static final int QRCoverView_scanRectWidth = 8;
        public static final int[] QRCoverView = {
                R.attr.cornerColor,
                R.attr.cornerLength,
                R.attr.cornerOutside,
                R.attr.cornerWidth,
                R.attr.laserColor,
                R.attr.laserVisible,
                R.attr.outsideBackgroundColor,
                R.attr.scanRectHeight,
                R.attr.scanRectWidth
        };

        private styleable() {
        }
    }

    public static final class color {
        public static final int colorAccent = 0x7f060037;
        public static final int colorPrimary = 0x7f06003f;
        public static final int colorPrimaryDark = 0x7f060040;
        public static final int cover_bg = 0x7f060096;

        private color() {
        }
    }

    public static final class attr {
        public static final int cornerColor = 0x7f0400b6;
        public static final int cornerLength = 0x7f0400b7;
        public static final int cornerOutside = 0x7f0400b8;
        public static final int cornerWidth = 0x7f0400ba;
        public static final int laserColor = 0x7f04013e;
        public static final int laserVisible = 0x7f04013f;
        public static final int outsideBackgroundColor = 0x7f0401b6;
        public static final int scanRectHeight = 0x7f0401fb;
        public static final int scanRectWidth = 0x7f0401fc;

        private attr() {
        }
    }
}
