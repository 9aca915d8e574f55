// Stand-in for the un7zip library's extractor (com.hzy.lib7z), which no registry here serves:
// it unpacks a 7z archive with commons-compress and reports to the callback on the calling thread.
package com.hzy.lib7z;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Z7Extractor {
    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 1;

    public static int extractFile(String filePath, String outPath, IExtractCallback callback) {
        if (callback != null) callback.onStart();
        File outDir = new File(outPath);
        try (SevenZFile sevenZ = SevenZFile.builder().setFile(new File(filePath)).get()) {
            int count = 0;
            for (SevenZArchiveEntry ignored : sevenZ.getEntries()) count++;
            if (callback != null) callback.onGetFileNum(count);
            String root = outDir.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            SevenZArchiveEntry entry;
            while ((entry = sevenZ.getNextEntry()) != null) {
                File file = new File(outDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) continue;
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = sevenZ.read(buffer)) != -1) out.write(buffer, 0, len);
                }
                if (callback != null) callback.onProgress(entry.getName(), entry.getSize());
            }
        } catch (Throwable e) {
            if (callback != null) callback.onError(RESULT_ERROR, e.getMessage());
            return RESULT_ERROR;
        }
        if (callback != null) callback.onSucceed();
        return RESULT_OK;
    }
}
