package com.example.oneappdock;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name = 0x7f090003;
        
        private string() {}
    }

    public static final class style {
        public static int Theme_OneAppDock = 0x7f0a0009;
        
        private style() {}
    }

    public static final class xml {
        public static int data_extraction_rules = 0x7f0c0001;
        public static int backup_rules = 0x7f0c0000;
        
        private xml() {}
    }

    // Mipmap class for launcher icons
    public static final class mipmap {
        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_round = 0x7f080001;
        
        private mipmap() {}
    }

    // Drawable class
    public static final class drawable {
        public static int ic_binance = 0x7f040001;
        public static int ic_bybit = 0x7f040002;
        public static int ic_chatgpt = 0x7f040009;
        public static int ic_claude = 0x7f04000a;
        public static int ic_facebook = 0x7f04000b;
        public static int ic_gmail = 0x7f04000c;
        public static int ic_instagram = 0x7f04000d;
        public static int ic_launcher_foreground_logo = 0x7f040010;
        public static int ic_launcher_background = 0x7f04000e;
        public static int ic_launcher_foreground = 0x7f04000f;
        public static int ic_logo = 0x7f040011;
        public static int ic_messenger = 0x7f040012;
        public static int ic_meta = 0x7f040013;
        public static int ic_meta_ads = 0x7f040014;
        public static int ic_meta_business = 0x7f040015;
        public static int ic_protonmail = 0x7f040016;
        public static int ic_spotify = 0x7f040017;
        public static int ic_telegram = 0x7f040018;
        public static int ic_whatsapp = 0x7f040019;
        public static int ic_whatsapp_business = 0x7f04001a;
        public static int ic_yahoo = 0x7f04001b;
        
        private drawable() {}
    }

    // Color class
    public static final class color {
        public static int dock_bg = 0x7f020004;
        public static int dock_blue = 0x7f020005;
        public static int white = 0x7f02000a;
        
        private color() {}
    }
}
