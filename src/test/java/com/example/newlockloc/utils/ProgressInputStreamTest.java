/*
 * Checks that ProgressInputStream passes its callback the running total of bytes read after every
 * read call, including reads at end of stream.
 */
package com.example.newlockloc.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProgressInputStreamTest {

    @Test
    public void everyReadReportsTheRunningTotal() throws Exception {
        List<Long> reports = new ArrayList<>();
        ProgressInputStream in = new ProgressInputStream(new ByteArrayInputStream(new byte[10]), reports::add);

        byte[] buffer = new byte[4];
        in.read();
        in.read(buffer);
        in.read(buffer);
        in.read(buffer);
        in.read(buffer);
        in.read();

        // Ten bytes give 1 for the single-byte read, 5 and 9 for two full 4-byte buffers, and 10
        // when only 1 byte is left; the two reads at end of stream report 10 again.
        assertEquals(Arrays.asList(1L, 5L, 9L, 10L, 10L, 10L), reports);
    }
}
