/*
 * Stand-in for Google Play services' Drive API, which no registry serves: an in-memory app folder,
 * no network.
 */

package com.google.android.gms.drive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {

    private final byte[] content;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    DriveContents(byte[] content) {
        this.content = content;
    }

    public OutputStream getOutputStream() {
        return written;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(content);
    }

    byte[] getWrittenBytes() {
        return written.toByteArray();
    }
}
