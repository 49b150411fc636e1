/*
 * Wraps another InputStream and reports the running total of bytes read to a ProgressListener
 * after every read call. Both read methods delegate to the wrapped stream, add only positive
 * counts to bytesRead, and call the listener even at end of stream, so the last callback repeats
 * the final total.
 */
package com.example.newlockloc.utils;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {

    public interface ProgressListener {
        void onProgressChanged(long progress);
    }

    private InputStream inputStream;
    private ProgressListener listener;
    private long bytesRead = 0;

    public ProgressInputStream(InputStream in, ProgressListener listener) {
        this.inputStream = in;
        this.listener = listener;
    }

    /**
     * The listener is called on every call, including the read that returns -1; a null listener
     * throws here.
     */
    @Override
    public int read() throws IOException {
        int result = inputStream.read();
        if (result != -1) {
            bytesRead++;
        }
        listener.onProgressChanged(bytesRead);
        return result;
    }

    /**
     * InputStream.read(byte[]) delegates to this method, so reads through it are counted too.
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int result = inputStream.read(b, off, len);
        // -1 signals end of stream and must not reduce the count
        if (result > 0) {
            bytesRead += result;
        }
        listener.onProgressChanged(bytesRead);
        return result;
    }

    @Override
    public void close() throws IOException {
        inputStream.close();
    }
}
