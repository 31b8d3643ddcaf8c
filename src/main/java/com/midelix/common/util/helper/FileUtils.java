package com.midelix.common.util.helper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class FileUtils {

    /**
     * Length in bytes, 0 for a missing file.
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /**
     * The part after the last separator: "/x/b.png" gives "b.png".
     */
    public static String getFileName(String path) {
        int index = path.lastIndexOf(File.separatorChar);
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * The part before the last separator: "/x/b.png" gives "/x", and a bare name gives "".
     */
    public static String getParentPath(String path) {
        int index = path.lastIndexOf(File.separatorChar);
        return index < 0 ? "" : path.substring(0, index);
    }

    /**
     * The extension without its dot: "/x/b.png" gives "png", and a name without a dot gives "".
     */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int index = name.lastIndexOf('.');
        return index < 0 ? "" : name.substring(index + 1);
    }

    /**
     * Creates the directory and its parents. True when it exists afterwards.
     */
    public static boolean createDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static String readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            byte[] bytes = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Writes the text as the whole content of the file, creating or replacing it. False on any
     * failure.
     */
    public static boolean saveFile(String path, String content) {
        try {
            OutputStream out = new FileOutputStream(path);
            try {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the file, or the folder with everything in it. False when nothing was deleted.
     */
    public static boolean deleteFile(Context context, String path) {
        return delete(new File(path));
    }

    public static void renameFile(Context context, String oldPath, String newPath) throws IOException {
        move(new File(oldPath), new File(newPath));
    }

    /**
     * Moves the file at source to the path target on a background thread, replacing what is
     * there. onDone runs on that thread once the move has succeeded; a failure is printed and
     * onDone does not run.
     */
    public static void transferFile(Context context, final String source, final String target, final Runnable onDone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    move(new File(source), new File(target));
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                if (onDone != null) {
                    onDone.run();
                }
            }
        }).start();
    }

    /**
     * Copies each file or folder into the directory, under its own name. True when every one was
     * copied.
     */
    public static boolean copyFile(Context context, List<String> paths, String directory) {
        boolean ok = true;
        for (String path : paths) {
            File source = new File(path);
            try {
                copy(source, new File(directory, source.getName()));
            } catch (IOException e) {
                e.printStackTrace();
                ok = false;
            }
        }
        return ok;
    }

    /**
     * Moves each file or folder into the directory, under its own name. True when every one was
     * moved.
     */
    public static boolean moveFile(Context context, List<String> paths, String directory) {
        boolean ok = true;
        for (String path : paths) {
            File source = new File(path);
            try {
                move(source, new File(directory, source.getName()));
            } catch (IOException e) {
                e.printStackTrace();
                ok = false;
            }
        }
        return ok;
    }

    private static void move(File source, File target) throws IOException {
        if (!source.exists()) {
            throw new IOException("missing " + source);
        }
        if (source.getCanonicalPath().equals(target.getCanonicalPath())) {
            return;
        }
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        if (target.isFile()) {
            target.delete();
        }
        if (!source.renameTo(target)) {
            copy(source, target);
            delete(source);
        }
    }

    private static void copy(File source, File target) throws IOException {
        if (source.getCanonicalPath().equals(target.getCanonicalPath())) {
            throw new IOException("cannot copy onto itself: " + source);
        }
        if (source.isDirectory()) {
            if (target.getCanonicalPath().startsWith(source.getCanonicalPath() + File.separator)) {
                throw new IOException("cannot copy into itself: " + source);
            }
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("cannot create " + target);
            }
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(target, child.getName()));
                }
            }
            return;
        }
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
