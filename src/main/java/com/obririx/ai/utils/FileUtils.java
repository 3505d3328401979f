/*
 * Static helpers for file work on Android. They append or overwrite byte and text files, delete
 * directory trees, split long text across logcat lines, hash strings with MD5, and unpack a zipped
 * asset into the app cache. The main path is sync. It makes a folder under getAppDirectory, copies
 * sourcePath plus .zip out of the assets with copyFile, extracts it with unzip and then deletes
 * the archive. unzip checks each entry against the canonical target with isInsideDirectory before
 * extractFile writes it. Calls share no state except the files on disk.
 */
package com.obririx.ai.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Chunk size in characters for longLog, so each logcat message carries at most this many
     * characters.
     */
    private static final int MAX_LOG_LENGTH = 4000;

    /**
     * Appends the bytes when the file already exists and writes from the start when it had to be
     * created. I/O errors are printed and not rethrown, so the caller gets no failure signal.
     */
    public static void writeFile(String filePath, byte[] fileByte) {
        try {
            boolean append = true;
            File file=new File(filePath);
            if(!file.exists()){
                file.createNewFile();
                append = false;
            }
            // append is false only for a freshly created file, so existing content is kept and the
            // new bytes follow it.
            FileChannel wChannel = new FileOutputStream(filePath,append).getChannel();
            try {
                ByteBuffer buffer2 = ByteBuffer.wrap(fileByte);
                wChannel.write(buffer2);
                // force(true) pushes both content and metadata to storage before the channel
                // closes.
                wChannel.force(true);
            } finally {
                wChannel.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir.toString();
    }

    /**
     * Splits text into MAX_LOG_LENGTH pieces, all logged at debug level under one tag. For 9000
     * characters n is 2, giving pieces 0 to 4000, 4000 to 8000, and 8000 to the end.
     */
    public static void longLog(String TAG, String contentXml) {
        if (contentXml.length() > MAX_LOG_LENGTH) {
            for (int i = 0, n = contentXml.length() / MAX_LOG_LENGTH; i <= n; i++) {
                // Once the next boundary reaches or passes the end, the remaining tail is logged
                // in one piece.
                if ((i + 1) * MAX_LOG_LENGTH >= contentXml.length()) {
                    Log.d(TAG, contentXml.substring(i * MAX_LOG_LENGTH));
                } else {
                    Log.d(TAG, contentXml.substring(i * MAX_LOG_LENGTH, (i + 1) * MAX_LOG_LENGTH));
                }
            }
        } else {
            Log.d(TAG, contentXml);
        }
    }

    /**
     * Deletes the directory's contents depth-first and then the directory itself. It returns false
     * at the first entry that can't be removed, leaving the rest in place. It also returns false
     * when the path is missing or is not a directory.
     */
    public static boolean deleteDirectory(String path) {
        // Add a separator if not it
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }

        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return false;
        }

        boolean success = true;
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                success = file.delete();
                if (!success) {
                    return false;
                }
            } else if (file.isDirectory()) {
                // Recursion empties each subdirectory before the parent's own delete, because
                // File.delete refuses non-empty directories.
                success = deleteDirectory(file.getAbsolutePath());
                if (!success) {
                    return false;
                }
            }
        }

        // The directory should be empty by now, so this result decides the overall outcome.
        return dir.delete();
    }

    /**
     * Replaces the file's content with the string's bytes in the platform default charset. Errors
     * are printed, not thrown.
     */
    public static void saveToFile(String path, String dataXml) {
        File externalStoragePath = new File(path);
        FileOutputStream editFile = null;
        try {
            editFile = new FileOutputStream(externalStoragePath);
            editFile.write(dataXml.getBytes());
            editFile.close();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (editFile != null) editFile.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 获取字符串的32位md5
     */
    public static String MD5(String s) {
        // Null or empty input returns an empty string without hashing.
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            byte[] b = md.digest();

            StringBuffer sb = new StringBuffer("");
            for (int offset = 0, bLen = b.length; offset < bLen; offset++) {
                // Java bytes are signed, so adding 256 maps -1 to 255 and toHexString gives ff.
                // Values under 16 get a leading zero, so the 16 digest bytes always give 32 hex
                // characters.
                int i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(i));
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }

        // Stays empty if the MD5 algorithm is not available.
        return md5;
    }

    /**
     * Returns the absolute path of cache/package/targetPath/sourcePath. The asset must be named
     * sourcePath plus .zip and must yield an entry named sourcePath. Otherwise IOException is
     * thrown once the archive has been removed.
     */
    public static String sync(Context context, String sourcePath, String targetPath) throws IOException {
        AssetManager assets = context.getAssets();
        String path = getAppDirectory(context);
        File externalFilesDir = new File(path);
        final File root = new File(externalFilesDir, targetPath);
        if (!root.exists()) {
            root.mkdirs();
        }
        File file = new File(root, sourcePath);
        // Only existence is checked, so repeat calls skip extraction and reuse whatever an earlier
        // run left.
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        // copyFile writes the archive straight under root, using the asset name as the file name.
        copyFile(assets, sourcePath + ".zip", root);
        File zip = new File(root + File.separator + sourcePath + ".zip");
        unzip(zip.getAbsolutePath(), root.getAbsolutePath());
        zip.delete();
        File extracted = new File(root, sourcePath);
        if (!extracted.exists()) {
            throw new IOException("Failed to extract " + sourcePath + ".zip");
        }
        return extracted.getAbsolutePath();
    }

    /**
     * Builds the cache dir plus the package name with no trailing separator, and creates the
     * folders if they are absent.
     */
    public static String getAppDirectory(Context context) {
        String appDirectory = context.getCacheDir() + File.separator + context.getPackageName();
        File file = new File(appDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        return appDirectory;
    }

    private static String readLine(InputStream is) throws IOException {
        BufferedReader d = new BufferedReader(new InputStreamReader(is));
        return d.readLine();
    }

    /**
     * AssetManager.list returns an empty array for a plain file, which is copied unless its path
     * ends in uuid. A non-empty listing is treated as a folder: it is mirrored under root and each
     * child is recursed into.
     */
    private static void copyAssets(AssetManager assets, String path, File root) throws IOException {
        String[] listOfAssets = assets.list(path);
        if (listOfAssets == null) {
            return;
        }
        if (listOfAssets.length == 0) {
            if (!path.endsWith("uuid")) {
                copyFile(assets, path, root);
            }
        } else {
            File outDir = new File(root, path);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            for (String s : listOfAssets) {
                copyAssets(assets, path + "/" + s, root);
            }
        }
    }

    /**
     * Streams an asset to root/filename in 4000-byte chunks. The nested finally closes the input
     * even if opening the output fails. Parent folders of filename must already exist.
     */
    private static void copyFile(AssetManager assets, String filename, File root) throws IOException {
        InputStream in = assets.open(filename);
        OutputStream out = null;
        try {
            out = new FileOutputStream(root + "/" + filename);
            byte[] buffer = new byte[4000];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            try {
                in.close();
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
    }

    /**
     * Extracts each entry under targetDir. Any exception ends the loop and is only printed, so
     * entries already written stay and the caller is not told.
     */
    public static void unzip(String zipFile, String targetDir) {
        File zFile = new File(targetDir);
        if (!zFile.exists()) {
            // mkdir creates only the last path level, so targetDir's parent must already exist.
            zFile.mkdir();
        }
        InputStream in = null;
        ZipInputStream zis = null;
        try {
            String canonicalTarget = zFile.getCanonicalPath();
            in = new FileInputStream(zipFile);
            zis = new ZipInputStream(in); //建立zip的解析流

            ZipEntry entry = zis.getNextEntry(); //读取条目
            while (entry != null) {
                String outPath = targetDir + File.separator + entry.getName();
                // Entries whose names resolve outside the target, such as ../x, are logged and
                // skipped.
                if (!isInsideDirectory(canonicalTarget, outPath)) {
                    Log.w("FileUtils", "Skipping zip entry outside target directory: " + entry.getName());
                } else if (entry.isDirectory()) {
                    new File(outPath).mkdirs();
                } else {
                    // Parent folders are created because a file entry can come before its
                    // directory entry or have none at all.
                    new File(outPath).getParentFile().mkdirs();
                    extractFile(zis, outPath);
                }
                zis.closeEntry();
                entry = zis.getNextEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compares canonical paths. The separator-ended prefix stops a sibling such as /data/app2 from
     * matching /data/app.
     */
    private static boolean isInsideDirectory(String canonicalDir, String path) throws IOException {
        String canonicalPath = new File(path).getCanonicalPath();
        String prefix = canonicalDir.endsWith(File.separator) ? canonicalDir : canonicalDir + File.separator;
        return canonicalPath.equals(canonicalDir) || canonicalPath.startsWith(prefix);
    }

    /**
     * Copies only the current entry: read returns -1 at the end of the entry, not the archive. The
     * zip stream is left open for the next entry.
     */
    private static void extractFile(ZipInputStream in, String outFile) throws IOException {
        BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(outFile));
        try {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                dest.write(buffer, 0, count);
            }
        } finally {
            dest.close();
        }
    }

}
