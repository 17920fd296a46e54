// Stand-in for the JiaoZiVideoPlayer 6.2 fork's cn.jzvd.JZUtils (not served here).
package cn.jzvd;

public class JZUtils {
    public static boolean dataSourceObjectsContainsUri(Object[] dataSourceObjects, Object object) {
        if (dataSourceObjects == null || object == null) return false;
        for (Object source : dataSourceObjects) {
            if (object.equals(source)) return true;
        }
        return false;
    }
}
