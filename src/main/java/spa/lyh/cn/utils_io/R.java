package spa.lyh.cn.utils_io;

/**
 * 工程自动生成的一个R类，标记每个资源
 */
public final class R {
    private R() { }

    public static final class string {
        public static final int app_name = 0x7f10002b;

        private string() { }
    }
}
