package com.torbeto.mina;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * Reads the "\n"-ended UTF-8 lines of each received buffer (a line split over two buffers is
 * read as two pieces; {@link MyTextLineCumulativeDecoder} waits for the rest instead).
 */
public class MyTextLineDecoder implements ProtocolDecoder {

    @Override
    public void decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        int start = in.position();
        while (in.hasRemaining()) {
            if (in.get() == MyTextLineEncoder.DELIMITER) {
                out.write(readLine(in, start, in.position() - 1));
                start = in.position();
            }
        }
        if (start < in.position()) {
            out.write(readLine(in, start, in.position()));
        }
    }

    /**
     * The text between start and end (the delimiter excluded); the buffer's position is kept.
     */
    static String readLine(IoBuffer in, int start, int end) throws Exception {
        int position = in.position();
        int limit = in.limit();
        in.position(start);
        in.limit(end);
        String line = in.getString(MyTextLineEncoder.CHARSET.newDecoder());
        in.limit(limit);
        in.position(position);
        return line;
    }

    @Override
    public void finishDecode(IoSession session, ProtocolDecoderOutput out) throws Exception {
    }

    @Override
    public void dispose(IoSession session) throws Exception {
    }
}
