/*
 * Re-encodes images whose loaded size differs from their file size, using Universal Image Loader's
 * decoding and disk cache. resizeImageFile compares the bounds decoded from the file with the
 * bitmap that loadImageSync returns. If they differ, it compresses that bitmap with compressBitmap
 * and saves it beside the cache entry. resizeFiles applies this to a list of files.
 */
package org.quatetix.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;
import org.quatetix.library.log.LogHelper;

public class BitmapUtils {

    /**
     * 按加载后的尺寸重新保存图片于缓存
     *
     * @param filePath
     * @return
     */
    public static String resizeImageFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options option = new BitmapFactory.Options();
        // Decodes only the header, filling outWidth and outHeight without allocating pixels.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, option);
        String uri = "file://" + filePath;
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(uri);
        String decodeFilePath = filePath;
        // With a null bitmap the second log line throws; the catch stops that from ending the
        // method.
        try {
            LogHelper.log("decodeBitmapFile", "op=" + option.outWidth + " * " + option.outHeight);
            LogHelper.log("decodeBitmapFile", "bitmapDecode=" + bitmap.getWidth() + " * " + bitmap.getHeight());
        } catch (Exception ex) {
        }
        if (bitmap != null) {
            // Example: a 4000 x 3000 file loaded as 1000 x 750 is re-encoded; equal sizes or a
            // null bitmap return the original path.
            if (option.outWidth != bitmap.getWidth() || option.outHeight != bitmap.getHeight()) {
                // Only a .png suffix, in any letter case, selects PNG; every other extension is
                // written as JPEG at quality 100.
                boolean isPng = filePath.toLowerCase().endsWith(".png");
                byte[] buf = compressBitmap(bitmap, isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100);
                String suffix = isPng ? "_.png" : "_.jpg";
                String thumbPath = ImageLoader.getInstance().getDiskCache().get(uri).getAbsolutePath();
                // The new file is the cache file's path plus the suffix, or a timestamp-named file
                // in the cache directory when that path is empty; the returned path is whatever
                // FileUtils.saveBytes gives back.
                if (!TextUtils.isEmpty(thumbPath)) {
                    decodeFilePath = FileUtils.saveBytes(buf, thumbPath + suffix);
                } else {
                    decodeFilePath = FileUtils.saveBytes(buf, ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + suffix);
                }
            }
        }
        return decodeFilePath;
    }

    /**
     * 处理图片文件列表
     *
     * @param files
     * @return
     */
    public static List<File> resizeFiles(List<File> files) {
        List<File> decodeFiles = new ArrayList<>();
        // Null or empty input gives an empty list; files whose result path is empty are left out,
        // so the output can be shorter than the input.
        if (files != null && !files.isEmpty()) {
            for (File file : files) {
                String resizePath = resizeImageFile(file.getAbsolutePath());
                if (!TextUtils.isEmpty(resizePath)) {
                    File thumbnailFile = new File(resizePath);
                    decodeFiles.add(thumbnailFile);
                    try {
                        LogHelper.log("decodeBitmapFile", "filePath=" + file.getAbsolutePath() + " # decodeFilePath" + thumbnailFile.getAbsolutePath());
                        LogHelper.log("decodeBitmapFile", "fileLength=" + file.length() + " # decodeFileLength " + thumbnailFile.length());
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return decodeFiles;
    }

    /**
     * 将位图压缩为字节数组
     *
     * @param bmp     位图文件
     * @param format  格式
     * @param quality 压缩质量
     * @return
     */
    public static byte[] compressBitmap(Bitmap bmp, Bitmap.CompressFormat format, int quality) {
        byte[] buffer = null;
        // A null bitmap returns null; otherwise the whole encoded image is held in memory.
        if (bmp != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(format, quality, baos);
            buffer = baos.toByteArray();
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception ex) {
                }
            }
        }
        return buffer;
    }
}
