/*
 * Encodes each outgoing message as its toString() text in UTF-8 followed by one newline byte; the
 * decoders split incoming bytes on the same delimiter.
 */
package com.torbeto.mina;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/**
 * Writes each message as one line of UTF-8 text ended by "\n".
 */
public class MyTextLineEncoder extends ProtocolEncoderAdapter {

    static final Charset CHARSET = Charset.forName("UTF-8");
    /**
     * Shared with both decoders, so text that itself contains '\n' is read back as several lines.
     */
    static final byte DELIMITER = '\n';

    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
        CharsetEncoder encoder = CHARSET.newEncoder();
        IoBuffer buffer = IoBuffer.allocate(64).setAutoExpand(true);
        buffer.putString(message.toString(), encoder);
        buffer.put(DELIMITER);
        // flip sets the limit to the bytes written and the position to zero.
        buffer.flip();
        out.write(buffer);
    }
}
