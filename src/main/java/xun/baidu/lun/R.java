package xun.baidu.lun;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int exit=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int logo=0x7f020002;
    }
    public static final class id {
        public static final int TextView_content=0x7f050005;
        public static final int button_reply=0x7f050002;
        public static final int button_tieba=0x7f050003;
        public static final int editText_id=0x7f050000;
        public static final int editText_page=0x7f050001;
        public static final int scrollView=0x7f050004;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int id_tishi=0x7f040001;
        public static final int page_tishi=0x7f040005;
        public static final int reply_str=0x7f040002;
        public static final int tieba_str=0x7f040003;
        public static final int yijian=0x7f040004;
    }
}
