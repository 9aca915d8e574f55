/*
 * Copies a single file byte for byte, or a whole directory tree recursively, on the local file
 * system. copyFolder walks the source tree, creates each destination directory as it goes, and
 * hands every non-directory entry to copyFile.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

public object FileCopyUtils {
    public fun copyFile(sourceFile: File, destinationFile: File) {
        // use closes both streams even when a read or write throws; FileOutputStream truncates an
        // existing destination file before writing.
        FileInputStream(sourceFile).use { fis ->
            FileOutputStream(destinationFile).use { fos ->
                val buffer = ByteArray(1024)
                var length: Int
                // also stores the read count in length before the test, and read returns -1 at end
                // of stream; a 2500-byte file is written as 1024, 1024, then 452 bytes.
                while (fis.read(buffer).also { length = it } > 0) {
                    fos.write(buffer, 0, length)
                }
            }
        }
    }

    public fun copyFolder(sourceFolder: File, destinationFolder: File) {
        // A missing source is ignored without any error or result.
        if (!sourceFolder.exists()) {
            return
        }

        if (!destinationFolder.exists()) {
            destinationFolder.mkdirs()
        }

        // listFiles returns null when the path is not a directory or cannot be read, so nothing is
        // copied then.
        val files = sourceFolder.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isDirectory) {
                    val newDestinationFolder = File(destinationFolder, file.name)
                    copyFolder(file, newDestinationFolder)
                } else {
                    val newDestinationFile = File(destinationFolder, file.name)
                    copyFile(file, newDestinationFile)
                }
            }
        }
    }
}
