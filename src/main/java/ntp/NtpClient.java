/*
 * Sends one SNTP request and works out the server's time from the four timestamps. The outgoing
 * time is written into the packet, and the reply overwrites the same buffer. The local receive
 * time is the request time plus the elapsed monotonic time, and the replies that fail the mode and
 * stratum checks are rejected. Any failure comes back as 0, not as an exception.
 */
package ntp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Simple SNTP client (RFC 4330): asks one time server for the current time.
 */
public class NtpClient {
    public static final int NTP_PORT = 123;
    public static final int TIMEOUT_MS = 5000;

    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    // seconds from 1900-01-01 (NTP epoch) to 1970-01-01
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /**
     * The server's current time in ms since 1970, corrected for half the round trip; 0 when the
     * server cannot be reached or answers with no usable time.
     */
    public static long requestTime(String host) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);
            // Mode 3 goes in the low three bits and version 3 in bits 3–5 of the first byte.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            long requestTime = System.currentTimeMillis();
            // Monotonic ticks time the round trip, so a wall-clock change during the exchange
            // cannot skew it.
            long requestTicks = System.nanoTime() / 1000000L;
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = System.nanoTime() / 1000000L;
            // The local receive time is the request time plus the elapsed ticks, so both ends of
            // the exchange rest on the same wall-clock reading.
            long responseTime = requestTime + (responseTicks - requestTicks);

            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            // A server echoes the request's transmit timestamp in this field.
            long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // Only server (4) or broadcast (5) replies with a stratum from 1 to 15 and a nonzero
            // transmit time are accepted. Stratum 0 marks an unsynchronised or kiss-of-death
            // reply.
            if ((mode != 4 && mode != 5) || stratum == 0 || stratum > 15 || transmitTime == 0) {
                return 0;
            }
            // offset = ((receive - originate) + (transmit - response)) / 2
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            // Example: a request at 1000 answered 40 ms later gives responseTime 1040. Server
            // receive 1520 and transmit 1521 give an offset of ((1520−1000)+(1521−1040))/2 = 500,
            // so the result is 1540.
            return responseTime + clockOffset;
        } catch (Exception e) {
            // Timeouts after TIMEOUT_MS, unknown hosts and socket errors all end here as 0.
            return 0;
        }
    }

    private static long read32(byte[] buffer, int offset) {
        // Masking with 0xffL stops sign extension, so the four bytes read as an unsigned
        // big-endian 32-bit value.
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // An all-zero timestamp marks an unset field and reads as 0, not as a 1900 time.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // The fraction counts 2^-32 s units, so 0x80000000 adds 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds);
        // Milliseconds scale to 2^-32 s units: 250 ms gives 0x40000000.
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        // low byte random, as RFC 4330 suggests, so requests are not predictable
        buffer[offset] = (byte) (Math.random() * 255.0);
    }
}
