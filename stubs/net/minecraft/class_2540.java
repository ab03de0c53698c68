// Stand-in for Minecraft's PacketByteBuf (class_2540): writes and reads real bytes (big-endian numbers,
// VarInts, UTF-8 strings with a length limit).
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class class_2540 {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    private void write(byte[] data) {
        if (writerIndex + data.length > bytes.length) {
            bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + data.length));
        }
        System.arraycopy(data, 0, bytes, writerIndex, data.length);
        writerIndex += data.length;
    }

    private ByteBuffer read(int length) {
        if (length < 0 || readerIndex + length > writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + length + ") exceeds writerIndex(" + writerIndex + ")");
        }
        ByteBuffer data = ByteBuffer.wrap(bytes, readerIndex, length);
        readerIndex += length;
        return data;
    }

    public class_2540 method_52964(boolean value) {
        write(new byte[]{(byte) (value ? 1 : 0)});
        return this;
    }

    public boolean readBoolean() {
        return read(1).get() != 0;
    }

    public class_2540 method_53002(int value) {
        write(ByteBuffer.allocate(4).putInt(value).array());
        return this;
    }

    public int readInt() {
        return read(4).getInt();
    }

    public class_2540 method_52974(long value) {
        write(ByteBuffer.allocate(8).putLong(value).array());
        return this;
    }

    public long readLong() {
        return read(8).getLong();
    }

    public class_2540 method_52941(float value) {
        return method_53002(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            write(new byte[]{(byte) ((value & 0x7F) | 0x80)});
            value >>>= 7;
        }
        write(new byte[]{(byte) value});
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte next = read(1).get();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    public class_2540 method_10797(UUID uuid) {
        method_52974(uuid.getMostSignificantBits());
        return method_52974(uuid.getLeastSignificantBits());
    }

    public UUID method_10790() {
        return new UUID(readLong(), readLong());
    }

    public class_2540 method_10814(String value) {
        return method_10788(value, 32767);
    }

    public class_2540 method_10788(String value, int maxLength) {
        // Only the character count is checked here, whereas Minecraft also rejects a string whose
        // UTF-8 bytes exceed three times the limit and throws EncoderException instead.
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("string of " + value.length() + " characters over " + maxLength);
        }
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        method_10804(data.length);
        write(data);
        return this;
    }

    public String method_10800(int maxLength) {
        int length = method_10816();
        if (length > maxLength * 3) {
            // Minecraft throws DecoderException for these limits, not IllegalStateException.
            throw new IllegalStateException("string of " + length + " bytes over " + maxLength * 3);
        }
        ByteBuffer data = read(length);
        String value = new String(data.array(), data.position(), length, StandardCharsets.UTF_8);
        if (value.length() > maxLength) {
            throw new IllegalStateException("string of " + value.length() + " characters read, over " + maxLength);
        }
        return value;
    }
}
