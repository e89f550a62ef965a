/*
 * Writes a byte array to a file path and reports the outcome through its return value instead of
 * throwing.
 */
package org.quatetix.library.util;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 将字节数组保存为文件
     *
     * @param data     文件内容
     * @param filePath 文件路径
     * @return 保存成功返回文件路径，失败返回null
     */
    public static String saveBytes(byte[] data, String filePath) {
        FileOutputStream out = null;
        try {
            // An existing file at this path is overwritten.
            out = new FileOutputStream(filePath);
            out.write(data);
            out.flush();
            return filePath;
        } catch (IOException e) {
            e.printStackTrace();
            // Any write failure returns null after printing the stack trace.
            return null;
        } finally {
            if (out != null) {
                try {
                    // A close failure is ignored, so the path already returned stands.
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
