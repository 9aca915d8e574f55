// Stand-in for the DataReporter SDK (com.iget.datareporter), a native event queue served by no
// registry: the members the app calls. Pushed events are kept in a file under the given path,
// batched (reportCount per batch, one batch in flight, every reportingInterval or as soon as a
// batch is full) and handed to the IReport callback; a failed batch is queued again and retried
// after retryInterval. Events older than expiredTime are dropped, the oldest first when the queue
// outgrows fileMaxSize.
package com.iget.datareporter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataReporter {
    private static final class Item {
        final long time;
        final byte[] data;

        Item(long time, byte[] data) {
            this.time = time;
            this.data = data;
        }
    }

    private final File file;
    private final IReport report;
    private final LinkedList<Item> pending = new LinkedList<>();
    private final Map<Long, List<Item>> inFlight = new HashMap<>();
    private int reportCount = 20;
    private long reportingInterval = 10000L;
    private long expiredTime = Long.MAX_VALUE / 1000;
    private int fileMaxSize = Integer.MAX_VALUE;
    private long retryInterval = 20L;
    private long nextKey = 1;
    private long lastReport;
    private long retryAt;
    private boolean running;

    private DataReporter(String uuid, String path, String key, IReport report) {
        this.file = new File(path, key);
        this.report = report;
    }

    public static DataReporter makeDataReporter(String uuid, String path, String key, IReport report) {
        return new DataReporter(uuid, path, key, report);
    }

    public static void releaseDataReporter(DataReporter reporter) {
        synchronized (reporter) {
            reporter.running = false;
            reporter.notifyAll();
        }
    }

    public synchronized void setReportCount(int count) {
        reportCount = Math.max(1, count);
    }

    /** Milliseconds between batches that are not full. */
    public synchronized void setReportingInterval(long interval) {
        reportingInterval = interval;
    }

    /** Seconds an event is kept before it is dropped unsent. */
    public synchronized void setExpiredTime(long seconds) {
        expiredTime = seconds;
    }

    /** Bytes of queued events kept at most. */
    public synchronized void setFileMaxSize(int size) {
        fileMaxSize = size;
    }

    /** Seconds to wait after a failed batch. */
    public synchronized void setRetryInterval(long seconds) {
        retryInterval = seconds;
    }

    public synchronized void start() {
        if (running) return;
        running = true;
        load();
        Thread worker = new Thread(this::loop, "DataReporter");
        worker.setDaemon(true);
        worker.start();
    }

    public synchronized void push(byte[] data) {
        pending.add(new Item(System.currentTimeMillis(), data));
        trim();
        save();
        notifyAll();
    }

    public synchronized void uploadSucess(long key) {
        inFlight.remove(key);
        save();
        notifyAll();
    }

    public synchronized void uploadFailed(long key) {
        List<Item> batch = inFlight.remove(key);
        if (batch != null) {
            pending.addAll(0, batch);
            retryAt = System.currentTimeMillis() + retryInterval * 1000L;
        }
        notifyAll();
    }

    /** Sends what is queued now instead of at the next interval. */
    public synchronized void reaWaken() {
        lastReport = 0;
        retryAt = 0;
        notifyAll();
    }

    private void loop() {
        while (true) {
            long key;
            byte[][] data;
            synchronized (this) {
                if (!running) return;
                long now = System.currentTimeMillis();
                pending.removeIf(it -> now - it.time > expiredTime * 1000L);
                long wait = 0;
                boolean due = now - lastReport >= reportingInterval || pending.size() >= reportCount;
                if (pending.isEmpty() || !inFlight.isEmpty() || now < retryAt || !due) {
                    if (!pending.isEmpty() && inFlight.isEmpty()) {
                        wait = Math.max(1, Math.max(retryAt - now, lastReport + reportingInterval - now));
                    }
                    try {
                        wait(wait);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                List<Item> batch = new ArrayList<>();
                while (batch.size() < reportCount && !pending.isEmpty()) {
                    batch.add(pending.removeFirst());
                }
                key = nextKey++;
                inFlight.put(key, batch);
                lastReport = now;
                data = new byte[batch.size()][];
                for (int i = 0; i < data.length; i++) data[i] = batch.get(i).data;
            }
            try {
                report.upload(key, data);
            } catch (Throwable e) {
                uploadFailed(key);
            }
        }
    }

    private void trim() {
        long size = 0;
        for (Item it : pending) size += it.data.length;
        while (size > fileMaxSize && pending.size() > 1) {
            size -= pending.removeFirst().data.length;
        }
    }

    private void save() {
        List<Item> all = new ArrayList<>();
        for (List<Item> batch : inFlight.values()) all.addAll(batch);
        all.addAll(pending);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(all.size());
            for (Item it : all) {
                out.writeLong(it.time);
                out.writeInt(it.data.length);
                out.write(it.data);
            }
        } catch (IOException ignored) {
        }
    }

    private void load() {
        if (!file.exists()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                long time = in.readLong();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                pending.add(new Item(time, data));
            }
        } catch (IOException ignored) {
        }
    }
}
