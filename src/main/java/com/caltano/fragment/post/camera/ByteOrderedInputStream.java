/*
 * Wraps an input stream so it counts every byte consumed and decodes 16- and 32-bit integers in a
 * byte order the caller can change. The read and skip overrides forward to the wrapped stream and
 * add the returned count to position, and seek relies on that count to work out how far to skip
 * forward. readShort and readInt fill the shared 8-byte array and decode it through the ByteBuffer
 * that wraps it, so setByteOrder affects every later numeric read.
 */
package com.caltano.fragment.post.camera;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

class ByteOrderedInputStream extends FilterInputStream {

    // Number of bytes consumed from the underlying stream so far
    private int position = 0;
    private final byte[] buffer = new byte[8];
    private final ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

    protected ByteOrderedInputStream(InputStream stream) {
        super(stream);
    }

    /**
     * Makes one read call and throws EOFException unless that call returns exactly count bytes;
     * position still advances by whatever was read.
     */
    private void readFully(byte buffer[], int count) throws IOException {
        if (read(buffer, 0, count) != count) {
            throw new EOFException();
        }
    }

    public final int getPosition() {
        return position;
    }

    public final String readString(int parameterValueLength, Charset charset) throws IOException {
        final byte[] buffer = new byte[parameterValueLength];
        readFully(buffer, buffer.length);
        return (new String(buffer, charset));
    }

    /**
     * Skips the distance from the current position, for example position 10 and seekTo 24 skips 14
     * bytes, so it can only move forward.
     */
    public final void seek(long seekTo) throws IOException {
        long skip = seekTo - position;
        assert skip >= 0;
        if (skip(skip) != skip) {
            throw new EOFException();
        }
    }

    public final void setByteOrder(ByteOrder byteOrder) {
        byteBuffer.order(byteOrder);
    }

    public final ByteOrder getByteOrder() {
        return byteBuffer.order();
    }

    public final short readShort() throws IOException {
        // Fills bytes 0 and 1 of the shared array, then rewinds so getShort decodes from index 0
        // in the current byte order.
        readFully(buffer, 2);
        ((Buffer) byteBuffer).rewind();
        return byteBuffer.getShort();
    }

    public final int readUnsignedShort() throws IOException {
        // Masking widens the sign bit away, so a short of -1 becomes 65535.
        return readShort() & 0xffff;
    }

    public final int readInt() throws IOException {
        readFully(buffer, 4);
        ((Buffer) byteBuffer).rewind();
        return byteBuffer.getInt();
    }

    public final long readUnsignedInt() throws IOException {
        // The long mask keeps the top bit as magnitude, so an int of -1 becomes 4294967295.
        return readInt() & 0xffffffffL;
    }

    @Override
    public int read() throws IOException {
        int ret = in.read();
        // A return of -1 means end of stream and must not count as a byte.
        position += ret >= 0 ? 1 : 0;
        return ret;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int ret = in.read(buffer);
        position += ret >= 0 ? ret : 0;
        return ret;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int ret = in.read(buffer, offset, length);
        position += ret >= 0 ? ret : 0;
        return ret;
    }

    @Override
    public long skip(long amount) throws IOException {
        long ret = in.skip(amount);
        position += (int) ret;
        return ret;
    }
}
