// Stand-in for the DataReporter SDK's upload callback (com.iget.datareporter), served by no registry.
package com.iget.datareporter;

public interface IReport {
    /** One batch to upload; answer with uploadSucess(key) or uploadFailed(key). */
    void upload(long key, byte[][] data);
}
