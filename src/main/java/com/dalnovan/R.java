package com.dalnovan;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0b000f;
        public static final int activity_vertical_margin=0x7f0b0010;
    }
    public static final class drawable {
        public static final int folder=0x7f02009e;
        public static final int ic_launcher=0x7f0200a4;
        public static final int ic_menu_makedir=0x7f0200a5;
        public static final int uponelevel=0x7f0200c0;
    }
    public static final class id {
        public static final int FileName=0x7f070064;
        public static final int Image=0x7f070063;
        public static final int action_settings=0x7f070087;
        public static final int button1=0x7f070056;
        public static final int listView1=0x7f070055;
        public static final int textView1=0x7f070054;
    }
    public static final class layout {
        public static final int activity_main=0x7f030015;
        public static final int filer=0x7f030016;
        public static final int list_cell=0x7f03001c;
    }
    public static final class menu {
        public static final int main=0x7f0d0001;
    }
    public static final class string {
        public static final int action_settings=0x7f06003a;
        public static final int app_name=0x7f060039;
        public static final int cancel=0x7f060040;
        public static final int copy_here=0x7f060045;
        public static final int dir_cannot_write=0x7f06003e;
        public static final int done=0x7f060043;
        public static final int filer_menu_makedir=0x7f06003c;
        public static final int hello_world=0x7f06003b;
        public static final int make_dir_error=0x7f06003d;
        public static final int move_here=0x7f060044;
        public static final int no=0x7f060042;
        public static final int ok=0x7f06003f;
        public static final int yes=0x7f060041;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f05005e;
        public static final int AppTheme=0x7f05005f;
    }
}
