package com.torbeto.mina;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * Reads "\n"-ended UTF-8 lines, keeping an unfinished line until the rest arrives.
 */
public class MyTextLineCumulativeDecoder extends CumulativeProtocolDecoder {

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
        int start = in.position();
        while (in.hasRemaining()) {
            if (in.get() == MyTextLineEncoder.DELIMITER) {
                out.write(MyTextLineDecoder.readLine(in, start, in.position() - 1));
                return true;
            }
        }
        // No whole line yet: back to its start, and wait for more data.
        in.position(start);
        return false;
    }
}
