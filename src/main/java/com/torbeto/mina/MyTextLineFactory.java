/*
 * Supplies the MINA codec for a session: getEncoder returns the text-line encoder and getDecoder
 * returns the cumulative decoder. All three codec objects are built once in the constructor and
 * are shared by every session this factory serves.
 */
package com.torbeto.mina;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

public class MyTextLineFactory implements ProtocolCodecFactory {

    private MyTextLineEncoder mEncoder;
    private MyTextLineDecoder mDecoder;

    private MyTextLineCumulativeDecoder mCumulativeDecoder;


    /**
     * 构造方法
     */
    public MyTextLineFactory() {
        mEncoder = new MyTextLineEncoder();
        mDecoder = new MyTextLineDecoder();
        mCumulativeDecoder = new MyTextLineCumulativeDecoder();
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession session) throws Exception {
        return mEncoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) throws Exception {
        // The same instance is returned for every session.
        return mCumulativeDecoder;
    }
}
